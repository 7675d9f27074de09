/*
 * Defines the vertical divider variants: Cell is a 1dp line, optionally inset by space_xl at top
 * and bottom, and Module is an 8dp full-height band.
 */
package com.brivivio.zalratra.designsystem.zest.components.divider

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing

sealed interface PctyVerticalDividerType {

    data class Cell(
        val withInset: Boolean = false
    ) : PctyVerticalDividerType {
        override val verticalPadding: Dp = if (withInset) spacing.space_xl else 0.dp
        override val width: Dp = 1.dp
    }

    /**
     * This is a singleton, so its sizes never vary.
     */
    data object Module : PctyVerticalDividerType {
        override val verticalPadding: Dp = 0.dp
        override val width: Dp = 8.dp
    }

    val width: Dp
    val verticalPadding: Dp
}
