/*
 * Sets the light-theme colours for controls through four role objects (background, border, icon
 * and knob), each created once with the outer instance. Background and border mix direct slots
 * with a nested selected role. The knob nests a background role that holds only a disabled colour.
 * A caller picks a slot by state, for example background.selected.primary when selected or
 * background.disabled when disabled.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class LightControlColor : ControlColor {
    override val background: ControlColor.ControlBackgroundRole = LightControlBackgroundRole()
    override val border: ControlColor.ControlBorderRole = LightControlBorderRole()
    override val icon: ControlColor.ControlIconRole = LightControlIconRole()
    override val knob: ControlColor.ControlKnobRole = LightControlKnobRole()

    class LightControlBackgroundRole : ControlColor.ControlBackgroundRole {
        override val selected: ControlColor.ControlBackgroundRole.ControlBackgroundSelectedRole =
            LightControlBackgroundSelectedRole()
        // The disabled icon uses graphite8, which is also the enabled background here, so those
        // two share one colour.
        override val disabled: Color = graphite4
        override val primary: Color = graphite8

        class LightControlBackgroundSelectedRole :
            ControlColor.ControlBackgroundRole.ControlBackgroundSelectedRole {
            /**
             * graphiteDark4 fills the selected background, the selected border and the enabled
             * icon, so these three change together.
             */
            override val primary: Color = graphiteDark4
        }
    }

    class LightControlBorderRole : ControlColor.ControlBorderRole {
        override val selected: ControlColor.ControlBorderRole.ControlBorderSelectedRole =
            LightControlBorderSelectedRole()
        override val primary: Color = graphite7

        class LightControlBorderSelectedRole :
            ControlColor.ControlBorderRole.ControlBorderSelectedRole {
            override val primary: Color = graphiteDark4
        }
    }

    class LightControlIconRole : ControlColor.ControlIconRole {
        override val disabled: Color = graphite8
        override val primary: Color = graphiteDark4
    }

    class LightControlKnobRole : ControlColor.ControlKnobRole {
        override val background: ControlColor.ControlKnobRole.ControlKnobBackgroundRole =
            LightControlKnobBackgroundRole()

        class LightControlKnobBackgroundRole :
            ControlColor.ControlKnobRole.ControlKnobBackgroundRole {
            // The knob's background role holds only this disabled colour, white, with no slot for
            // the enabled state.
            override val disabled: Color = white
        }
    }
}
