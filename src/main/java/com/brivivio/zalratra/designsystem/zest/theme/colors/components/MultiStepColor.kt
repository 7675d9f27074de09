/*
 * Declares multi-step emblem color tokens, reached as emblem.border.primary and emblem.icon.color;
 * the icon role names its single value color rather than primary.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface MultiStepColor {
    val emblem: MultiStepEmblemRole

    interface MultiStepEmblemRole {
        val border: MultiStepEmblemBorderRole
        val icon: MultiStepEmblemIconRole

        interface MultiStepEmblemIconRole {
            val color: Color
        }

        interface MultiStepEmblemBorderRole {
            val primary: Color
        }
    }
}
