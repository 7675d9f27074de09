/*
 * Supplies the dark-theme tooltip colour through TooltipColor. It has a single background role
 * holding graphiteDark6, built once per DarkTooltipColor instance.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TooltipColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6

class DarkTooltipColor : TooltipColor {
    override val background: TooltipColor.TooltipBackgroundRole = DarkTooltipBackgroundRole()

    class DarkTooltipBackgroundRole : TooltipColor.TooltipBackgroundRole {
        override val primary = graphiteDark6
    }
}
