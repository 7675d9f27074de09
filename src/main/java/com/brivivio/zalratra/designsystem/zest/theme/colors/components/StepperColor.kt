/*
 * Declares stepper fill and outline colors; only the border role adds a focus color, alongside the
 * disabled and primary colors both roles have.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface StepperColor {
    val background: StepperBackgroundRole
    val border: StepperBorderRole

    interface StepperBackgroundRole {
        val disabled: Color
        val primary: Color
    }

    interface StepperBorderRole {
        val disabled: Color
        val focus: Color
        val primary: Color
    }
}
