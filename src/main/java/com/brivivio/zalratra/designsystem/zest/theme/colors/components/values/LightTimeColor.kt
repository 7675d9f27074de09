/*
 * Supplies fixed TimeColor values. The text role is built once when each instance is constructed,
 * and its three tiers resolve to imported graphite constants: primary and secondary share
 * graphite12, and only tertiary steps to graphite11.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TimeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

class LightTimeColor : TimeColor {
    override val text: TimeColor.TimeTextRole =
        LightTimeTextRole()

    class LightTimeTextRole : TimeColor.TimeTextRole {
        override val primary: Color = graphite12
        override val secondary: Color = graphite12
        override val tertiary: Color = graphite11
    }
}
