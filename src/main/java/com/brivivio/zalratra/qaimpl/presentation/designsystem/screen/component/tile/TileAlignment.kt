package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile

/**
 * Alignment options for the Tile component.
 */
enum class TileAlignment {
    /**
     * Left-aligned content.
     */
    LeftAligned,
    /**
     * Centered content.
     */
    Centered,
}
