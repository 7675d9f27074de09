/*
 * Defines the light-theme colors for a multi-step indicator's emblem as a small tree of roles.
 * LightMultiStepColor creates the emblem role, which in turn creates its border and icon roles
 * during construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.MultiStepColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

class LightMultiStepColor : MultiStepColor {
    override val emblem: MultiStepColor.MultiStepEmblemRole = LightMultiStepEmblemRole()

    class LightMultiStepEmblemRole : MultiStepColor.MultiStepEmblemRole {
        override val border: MultiStepColor.MultiStepEmblemRole.MultiStepEmblemBorderRole = LightMultiStepEmblemBorderRole()

        override val icon: MultiStepColor.MultiStepEmblemRole.MultiStepEmblemIconRole = LightMultiStepEmblemIconRole()

        class LightMultiStepEmblemBorderRole : MultiStepColor.MultiStepEmblemRole.MultiStepEmblemBorderRole {
            override val primary: Color = graphite11
        }

        class LightMultiStepEmblemIconRole : MultiStepColor.MultiStepEmblemRole.MultiStepEmblemIconRole {
            /**
             * The icon role names its value color rather than primary, as its interface requires;
             * it uses graphite12, one step above the border's graphite11.
             */
            override val color: Color = graphite12
        }
    }
}
