/*
 * Limits buttons to two rounded-corner shapes, taken from the theme's Pill and Circle shapes.
 */
package com.brivivio.zalratra.designsystem.components.buttons.base

import androidx.compose.foundation.shape.RoundedCornerShape
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

enum class PctyButtonShape(val value: RoundedCornerShape) {
    Capsule(PctyShape.Pill.value),
    Circle(PctyShape.Circle.value)
}
