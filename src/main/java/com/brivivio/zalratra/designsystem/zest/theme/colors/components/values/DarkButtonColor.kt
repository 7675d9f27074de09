/*
 * Implements ButtonColor with one nested class per role (background, text, border, content), and
 * each role object is created once when a DarkButtonColor is constructed. Most values are palette
 * tokens from the theme colors package, so editing a token changes every slot that uses it.
 * graphiteDark4 alone fills background primary, border primary and both content slots.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.*
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ButtonColor

class DarkButtonColor : ButtonColor {
    override val background: ButtonColor.ButtonBackgroundRole = DarkButtonBackgroundRole()
    class DarkButtonBackgroundRole : ButtonColor.ButtonBackgroundRole {
        override val primary = graphiteDark4
        override val secondaryHover = graphite3
        override val secondaryActive = graphite4
        // This is the only ARGB literal here, so changes to the palette never reach it.
        override val primaryDark = Color(0xB2282B2E)
        override val primaryHover = graphiteDark6
        // Hover and active step up the graphiteDark scale from primary (4, 6, 7), as secondary
        // steps from graphite3 to graphite4.
        override val primaryActive = graphiteDark7
    }


    override val text: ButtonColor.ButtonTextRole = DarkButtonTextRole()
    class DarkButtonTextRole : ButtonColor.ButtonTextRole {
        override val primary = graphite12
    }


    override val border: ButtonColor.ButtonBorderRole = DarkButtonBorderRole()
    class DarkButtonBorderRole : ButtonColor.ButtonBorderRole {
        override val primary = graphiteDark4
    }


    override val content: ButtonColor.ButtonContentRole = DarkButtonContentRole()
    class DarkButtonContentRole : ButtonColor.ButtonContentRole {
        override val primary = graphiteDark4
        override val secondary = graphiteDark4
    }
}
