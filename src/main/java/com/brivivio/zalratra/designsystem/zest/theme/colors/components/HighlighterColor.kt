/*
 * Declares a single highlighter color token, reached as background.primary.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface HighlighterColor {
    val background: HighlighterBackgroundRole

    interface HighlighterBackgroundRole {
        val primary: Color
    }
}
