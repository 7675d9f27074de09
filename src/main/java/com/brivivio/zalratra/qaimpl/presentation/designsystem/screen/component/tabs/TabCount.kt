package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tabs

/**
 * Supported tab count options for [PctyTabRow] previews.
 */
internal enum class TabCount(val count: Int) {
    /**
     * Each entry's count is the tab total it stands for, from 2 to 5.
     */
    Two(2),
    Three(3),
    Four(4),
    Five(5)
}
