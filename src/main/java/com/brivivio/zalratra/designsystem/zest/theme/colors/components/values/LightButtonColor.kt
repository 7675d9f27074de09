/*
 * Supplies the light-theme button colours as one ButtonColor object whose four role properties
 * each hold a nested role object exposing fixed Color values. A caller reads a colour by chaining
 * role then slot, for example background.primaryHover, and no value changes after construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ButtonColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7

class LightButtonColor : ButtonColor {
    /**
     * Each role object is created when its LightButtonColor is constructed, so two
     * LightButtonColor instances hold separate but equal role objects.
     */
    override val background: ButtonColor.ButtonBackgroundRole = LightButtonBackgroundRole()
    override val border: ButtonColor.ButtonBorderRole = LightButtonBorderRole()
    override val content: ButtonColor.ButtonContentRole = LightButtonContentRole()
    override val text: ButtonColor.ButtonTextRole = LightButtonTextRole()

    class LightButtonBackgroundRole : ButtonColor.ButtonBackgroundRole {
        // graphiteDark4 also fills the border primary and both content slots, so changing this
        // token moves all four together.
        override val primary: Color = graphiteDark4
        override val primaryActive: Color = graphiteDark7
        // The only literal here: Compose reads the Long as ARGB, so the leading 0xB2 alpha byte
        // makes this fill partly see-through.
        override val primaryDark: Color = Color(0xB2282B2E)
        override val primaryHover: Color = graphiteDark6
        override val secondaryActive: Color = graphite4
        override val secondaryHover: Color = graphite3
    }

    class LightButtonBorderRole : ButtonColor.ButtonBorderRole {
        override val primary: Color = graphiteDark4
    }

    class LightButtonContentRole : ButtonColor.ButtonContentRole {
        override val primary: Color = graphiteDark4
        override val secondary: Color = graphiteDark4
    }

    class LightButtonTextRole : ButtonColor.ButtonTextRole {
        override val primary: Color = graphite12
    }
}
