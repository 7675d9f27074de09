package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

/**
 * Declares the single background color a tooltip reads from the theme.
 */
interface TooltipColor {
    val background: TooltipBackgroundRole

    interface TooltipBackgroundRole {
        val primary: Color
    }
}
