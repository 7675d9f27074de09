/*
 * Declares a single overlay color token, reached as background.primary.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface OverlayColor {
    val background: OverlayBackgroundRole

    interface OverlayBackgroundRole {
        val primary: Color
    }
}
