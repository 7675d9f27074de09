/*
 * Maps eight numbered tones, t01 to t08, to light-theme featured-icon colours through a background
 * role and an icon role that share the same slot names. Each tone pairs a step-3 token for the
 * background with the step-11 token of the same hue for the icon. The exception is t07, which uses
 * graphite4 behind graphite12. A caller picks one tone number and reads it from both roles, so the
 * fill and the icon come from one hue.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.FeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange3
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink3
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal11
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal3
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow3

class LightFeaturedIconColor : FeaturedIconColor {
    override val background: FeaturedIconColor.FeaturedIconBackgroundRole =
        LightFeaturedIconBackgroundRole()
    override val icon: FeaturedIconColor.FeaturedIconIconRole = LightFeaturedIconIconRole()

    class LightFeaturedIconBackgroundRole : FeaturedIconColor.FeaturedIconBackgroundRole {
        // The slot order sets the tone numbering: t01 pink, t02 iris, t03 yellow, t04 orange, t05
        // teal, t06 blue, t07 graphite, t08 red. Swapping tokens here recolours every icon chosen
        // by that number.
        override val t01: Color = pink3
        override val t02: Color = iris3
        override val t03: Color = yellow3
        override val t04: Color = orange3
        override val t05: Color = teal3
        override val t06: Color = blue3
        override val t07: Color = graphite4
        override val t08: Color = red3
    }

    class LightFeaturedIconIconRole : FeaturedIconColor.FeaturedIconIconRole {
        /**
         * Keep each icon slot on the same hue as the background slot with the same number. For
         * example, t04 is orange11 on orange3, so changing one tone means editing both classes.
         */
        override val t01: Color = pink11
        override val t02: Color = iris11
        override val t03: Color = yellow11
        override val t04: Color = orange11
        override val t05: Color = teal11
        override val t06: Color = blue11
        override val t07: Color = graphite12
        override val t08: Color = red11
    }
}
