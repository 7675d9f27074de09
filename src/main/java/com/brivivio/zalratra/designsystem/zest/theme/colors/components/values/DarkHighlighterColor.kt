/*
 * Implements HighlighterColor with one background role, created once per instance, whose only
 * color is the palette token yellow4.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.*
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.HighlighterColor

class DarkHighlighterColor : HighlighterColor {
    override val background: HighlighterColor.HighlighterBackgroundRole = DarkHighlighterBackgroundRole()
    class DarkHighlighterBackgroundRole : HighlighterColor.HighlighterBackgroundRole {
        override val primary = yellow4
    }
}
