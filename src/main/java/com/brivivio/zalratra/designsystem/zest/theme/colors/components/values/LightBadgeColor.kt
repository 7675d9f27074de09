/*
 * Supplies the light-theme badge colours through BadgeColor as background, border and text roles,
 * each built once when LightBadgeColor is constructed. Background and border assign identical
 * values to all eight variants, so a badge's border matches its fill. The text role covers only
 * three variants.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.BadgeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green3
import com.brivivio.zalratra.designsystem.zest.theme.colors.red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow3

class LightBadgeColor : BadgeColor {

    override val background: BadgeColor.BadgeBackgroundRole = LightBadgeBackgroundRole()
    override val border: BadgeColor.BadgeBorderRole = LightBadgeBorderRole()
    override val text: BadgeColor.BadgeTextRole = LightBadgeTextRole()

    class LightBadgeBackgroundRole : BadgeColor.BadgeBackgroundRole {
        override val alternativeLight = white
        override val attentionLight = yellow3
        // brandLight is the only entry drawn from the graphiteDark series; LightBadgeTextRole
        // pairs it with white text.
        override val brandLight = graphiteDark4
        override val criticalLight = red3
        // disabledLight and neutralLight share graphite3, so those two variants match in both fill
        // and border.
        override val disabledLight = graphite3
        override val infoLight = blue3
        override val neutralLight = graphite3
        override val positiveLight = green3
    }

    /**
     * Mirror any change to LightBadgeBackgroundRole here, since the two roles hold the same values
     * entry for entry.
     */
    class LightBadgeBorderRole : BadgeColor.BadgeBorderRole {
        override val alternativeLight = white
        override val attentionLight = yellow3
        override val brandLight = graphiteDark4
        override val criticalLight = red3
        override val disabledLight = graphite3
        override val infoLight = blue3
        override val neutralLight = graphite3
        override val positiveLight = green3
    }

    class LightBadgeTextRole : BadgeColor.BadgeTextRole {
        override val alternativeHeavy = black
        override val alternativeLight = graphite12
        override val brandLight = white
    }
}
