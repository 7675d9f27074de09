/*
 * Defines the horizontal divider variants: Cell is a 1dp line, optionally inset by space_xl on
 * each side, and Module is an 8dp full-width band.
 */
package com.brivivio.zalratra.designsystem.zest.components.divider

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing

sealed interface PctyDividerType {

    data class Cell(
        val withInset: Boolean = false
    ) : PctyDividerType {
        /**
         * This is computed once per instance, at construction.
         */
        override val horizontalPadding: Dp = if (withInset) spacing.space_xl else 0.dp
        override val height: Dp = 1.dp
    }

    data object Module : PctyDividerType {
        override val horizontalPadding: Dp = 0.dp
        override val height: Dp = 8.dp
    }

    val height: Dp
    val horizontalPadding: Dp
}
