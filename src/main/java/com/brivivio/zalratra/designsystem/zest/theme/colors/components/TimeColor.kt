/*
 * Declares three text colors, primary, secondary and tertiary, for showing a time value.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface TimeColor {
    val text: TimeTextRole

    interface TimeTextRole {
        val primary: Color
        val secondary: Color
        val tertiary: Color
    }
}
