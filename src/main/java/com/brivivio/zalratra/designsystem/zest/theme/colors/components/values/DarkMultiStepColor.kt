/*
 * Gives the emblem in a multi-step display its border and icon colors through MultiStepColor. One
 * nested role class covers each emblem part, and both objects are created once along with their
 * parent.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.MultiStepColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12

class DarkMultiStepColor: MultiStepColor {
    override val emblem: MultiStepColor.MultiStepEmblemRole = DarkMultiStepEmblemRole()

    class DarkMultiStepEmblemRole: MultiStepColor.MultiStepEmblemRole {
        override val border: MultiStepColor.MultiStepEmblemRole.MultiStepEmblemBorderRole = DarkMultiStepEmblemBorderRole()
        override val icon: MultiStepColor.MultiStepEmblemRole.MultiStepEmblemIconRole = DarkMultiStepEmblemIconRole()

        class DarkMultiStepEmblemBorderRole: MultiStepColor.MultiStepEmblemRole.MultiStepEmblemBorderRole {
            override val primary: Color = graphite11
        }

        // This role exposes its value as color rather than primary, so callers read
        // emblem.icon.color but emblem.border.primary.
        class DarkMultiStepEmblemIconRole: MultiStepColor.MultiStepEmblemRole.MultiStepEmblemIconRole {
            override val color: Color = graphite12
        }
    }
}
