/*
 * Gives the light-theme highlighter one background colour, yellow4, held in a role object built
 * when LightHighlighterColor is constructed.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.HighlighterColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow4

class LightHighlighterColor : HighlighterColor {
    override val background: HighlighterColor.HighlighterBackgroundRole = LightHighlighterBackgroundRole()

    class LightHighlighterBackgroundRole : HighlighterColor.HighlighterBackgroundRole {
        override val primary: Color = yellow4
    }
}
