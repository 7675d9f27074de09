package com.brivivio.zalratra.designsystem.zest.components.tile.base

import androidx.compose.runtime.Composable

/*
 * Represents the possible top content types for the Tile.
 * Supports centered content or left-aligned content with optional trailing content.
 */
sealed interface PctyTileTopContent {
    /**
     * Both variants expose this slot, so callers can render leading content without checking which
     * variant they have.
     */
    val leadingContent: (@Composable () -> Unit)?

    data class Centered(val content: (@Composable () -> Unit)? = null) : PctyTileTopContent {
        // Centered's single slot doubles as its leading content.
        override val leadingContent: (@Composable () -> Unit)?
            get() = content
    }

    data class LeftAligned(
        override val leadingContent: (@Composable () -> Unit)? = null,
        val trailingContent: (@Composable () -> Unit)? = null
    ) : PctyTileTopContent
}
