/*
 * Declares the primary and secondary text colors a visual picker reads from the theme.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface VisualPickerColor {
    val text: VisualPickerTextRole
    interface VisualPickerTextRole {
        val primary: Color
        val secondary: Color
    }
}
