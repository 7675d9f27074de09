package com.brivivio.zalratra.designsystem.zest.components.tabs.model

import androidx.compose.ui.unit.Dp

/**
 * Data class that represents the layout position of a tab.
 *
 * @property width The width of the tab.
 * @property left The left position of the tab.
 * @property right The right position of the tab.
 */
internal data class TabLayoutPosition(
    val width: Dp,
    val left: Int,
    val right: Int,
)
