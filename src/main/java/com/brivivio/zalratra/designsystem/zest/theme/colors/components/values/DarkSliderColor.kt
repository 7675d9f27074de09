/*
 * Supplies the dark-theme colours for a slider as a SliderColor made of background, knob and
 * border roles, where the knob role nests its own background and border sub-roles. Values mix the
 * graphite and graphiteDark palettes with white. Each nested role object is created once with the
 * outer instance and only exposes fixed vals.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class DarkSliderColor : SliderColor {
    override val background: SliderColor.SliderBackgroundRole = DarkSliderBackgroundRole()
    override val knob: SliderColor.SliderKnobRole = DarkSliderKnobRole()
    override val border: SliderColor.SliderBorderRole = DarkSliderBorderRole()

    /**
     * The track's interactive states (primary, hover and active) draw on the graphiteDark scale,
     * while disabled and secondary use the plain graphite scale.
     */
    class DarkSliderBackgroundRole : SliderColor.SliderBackgroundRole {
        override val disabled: Color = graphite6
        override val primary: Color = graphiteDark4
        override val primaryActive: Color = graphiteDark7
        override val primaryHover: Color = graphiteDark6
        override val secondary: Color = graphite3
    }

    class DarkSliderKnobRole: SliderColor.SliderKnobRole {
        override val background: SliderColor.SliderKnobRole.SliderKnobBackgroundRole = DarkSliderKnobBackgroundRole()
        override val border: SliderColor.SliderKnobRole.SliderKnobBorderRole = DarkSliderKnobBorderRole()

        class DarkSliderKnobBackgroundRole : SliderColor.SliderKnobRole.SliderKnobBackgroundRole {
            override val disabled: Color = graphite3
            override val primary: Color = white
            override val primaryActive: Color = graphite4
            override val primaryHover: Color = graphite3
        }

        /**
         * All three enabled states use graphite11, so hover and press change only the knob fill,
         * not its outline. Only disabled switches to graphite6.
         */
        class DarkSliderKnobBorderRole : SliderColor.SliderKnobRole.SliderKnobBorderRole {
            override val disabled: Color = graphite6
            override val primary: Color = graphite11
            override val primaryActive: Color = graphite11
            override val primaryHover: Color = graphite11
        }
    }

    /**
     * A single border colour applies whatever the slider's state.
     */
    class DarkSliderBorderRole: SliderColor.SliderBorderRole {
        override val primary: Color = graphite7
    }
}
