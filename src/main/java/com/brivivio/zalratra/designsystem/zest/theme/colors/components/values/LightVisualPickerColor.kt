/*
 * Gives VisualPickerColor one text role, built per instance, with two fixed tiers: primary is
 * graphite12 and secondary is graphite11, the same pair LightTimeColor uses for its primary and
 * tertiary text.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.VisualPickerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

class LightVisualPickerColor : VisualPickerColor {
    override val text: VisualPickerColor.VisualPickerTextRole =
        LightVisualPickerTextRole()

    class LightVisualPickerTextRole : VisualPickerColor.VisualPickerTextRole {
        override val primary: Color = graphite12
        override val secondary: Color = graphite11
    }
}
