/*
 * Supplies the dark-theme values for the badge color contract through three role objects created
 * once per instance. Background and border give each status its light tint, mostly step 3 of a
 * matching hue. The text role covers only the alternative and brand variants.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.BadgeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green3
import com.brivivio.zalratra.designsystem.zest.theme.colors.red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow3

class DarkBadgeColor : BadgeColor {
    override val background: BadgeColor.BadgeBackgroundRole = DarkBadgeBackgroundRole()
    override val border: BadgeColor.BadgeBorderRole = DarkBadgeBorderRole()
    override val text: BadgeColor.BadgeTextRole = DarkBadgeTextRole()

    /**
     * Background and border assign the same color to every key, so a light badge's outline matches
     * its fill. Editing one role without the other makes them diverge.
     */
    class DarkBadgeBackgroundRole : BadgeColor.BadgeBackgroundRole {
        override val alternativeLight: Color = white
        override val attentionLight: Color = yellow3
        // Brand is the only light entry taken from the graphiteDark palette rather than a step-3
        // hue. Disabled and neutral both use graphite3, so they look identical.
        override val brandLight: Color = graphiteDark4
        override val criticalLight: Color = red3
        override val disabledLight: Color = graphite3
        override val infoLight: Color = blue3
        override val neutralLight: Color = graphite3
        override val positiveLight: Color = green3
    }

    class DarkBadgeBorderRole : BadgeColor.BadgeBorderRole {
        override val alternativeLight: Color = white
        override val attentionLight: Color = yellow3
        override val brandLight: Color = graphiteDark4
        override val criticalLight: Color = red3
        override val disabledLight: Color = graphite3
        override val infoLight: Color = blue3
        override val neutralLight: Color = graphite3
        override val positiveLight: Color = green3
    }

    /**
     * Only three text colors are defined: black for alternative heavy, graphite12 for alternative
     * light, and white for brand light.
     */
    class DarkBadgeTextRole : BadgeColor.BadgeTextRole {
        override val alternativeHeavy: Color = black
        override val alternativeLight: Color = graphite12
        override val brandLight: Color = white
    }
}
