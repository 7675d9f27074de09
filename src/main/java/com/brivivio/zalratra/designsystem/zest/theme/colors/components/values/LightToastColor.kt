/*
 * Fills the ToastColor contract with constant colors through two nested role objects, one for the
 * background and one for the border, each created when the outer instance is constructed.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ToastColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.green4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green7

class LightToastColor : ToastColor {
    override val background: ToastColor.ToastBackgroundRole =
        LightToastBackgroundRole()
    override val border: ToastColor.ToastBorderRole =
        LightToastBorderRole()

    class LightToastBackgroundRole : ToastColor.ToastBackgroundRole {
        override
        val positive: ToastColor.ToastBackgroundRole.ToastBackgroundPositiveRole =
            LightToastBackgroundPositiveRole()

        // Active and hover both map to green4, so a positive toast background shows no visual
        // change between the pressed and hovered states.
        class LightToastBackgroundPositiveRole : ToastColor.ToastBackgroundRole.ToastBackgroundPositiveRole {
            override val secondaryActive: Color = green4
            override val secondaryHover: Color = green4
        }
    }

    class LightToastBorderRole : ToastColor.ToastBorderRole {
        override val primary: Color = green7
    }
}
