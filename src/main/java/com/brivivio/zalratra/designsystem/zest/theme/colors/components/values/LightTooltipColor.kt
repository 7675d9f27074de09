/*
 * Implements TooltipColor with a single background role whose only value, primary, is
 * graphiteDark6, unlike the graphite constants the sibling classes here draw on.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TooltipColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6

class LightTooltipColor : TooltipColor {
    override
    val background: TooltipColor.TooltipBackgroundRole =
        LightTooltipBackgroundRole()

    class LightTooltipBackgroundRole : TooltipColor.TooltipBackgroundRole {
        override val primary: Color = graphiteDark6
    }
}
