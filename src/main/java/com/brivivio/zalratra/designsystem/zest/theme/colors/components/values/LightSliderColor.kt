/*
 * Supplies light-theme colours for a slider: the track background, the track border, and the knob,
 * whose background and border each carry primary, hover, active and disabled values. Constructing
 * LightSliderColor builds the three roles, and the knob role builds its two nested roles. The
 * track's interactive states come from the graphiteDark scale, while its secondary and disabled
 * values and all knob colours come from the graphite scale.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor.SliderBackgroundRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor.SliderBorderRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor.SliderKnobRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor.SliderKnobRole.SliderKnobBackgroundRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor.SliderKnobRole.SliderKnobBorderRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

@Stable
internal class LightSliderColor : SliderColor {

    /**
     * The three roles are independent, so their declaration order has no effect on construction.
     */
    override val border: SliderBorderRole = LightSliderBorderRole()

    override val background: SliderBackgroundRole = LightSliderBackgroundRole()

    override val knob: SliderKnobRole = LightSliderKnobRole()

    @Stable
    internal class LightSliderBackgroundRole : SliderBackgroundRole {

        override val disabled = graphite6

        // The primary, hover and active track values are graphiteDark4, 6 and 7, so hover sits
        // between rest and active on that scale.
        override val primary = graphiteDark4

        override val primaryActive = graphiteDark7

        override val primaryHover = graphiteDark6

        // Secondary is taken from the lighter graphite scale, apart from the graphiteDark
        // interactive steps above.
        override val secondary = graphite3

    }

    @Stable
    internal class LightSliderBorderRole : SliderBorderRole {

        override val primary = graphite7

    }

    @Stable
    internal class LightSliderKnobRole : SliderKnobRole {

        override val background: SliderKnobBackgroundRole = LightSliderKnobBackgroundRole()

        override val border: SliderKnobBorderRole = LightSliderKnobBorderRole()

        @Stable
        internal class LightSliderKnobBackgroundRole : SliderKnobBackgroundRole {

            override val primary = white

            // The knob's hover and active backgrounds are one step apart (graphite3, graphite4),
            // and disabled reuses the hover value.
            override val primaryActive = graphite4

            override val primaryHover = graphite3

            override val disabled = graphite3

        }

        @Stable
        internal class LightSliderKnobBorderRole : SliderKnobBorderRole {

            /**
             * The knob border stays the same graphite11 in the primary, active and hover states,
             * so only disabled changes it.
             */
            override val primary = graphite11

            override val primaryActive = graphite11

            override val primaryHover = graphite11

            override val disabled = graphite6

        }

    }

}
