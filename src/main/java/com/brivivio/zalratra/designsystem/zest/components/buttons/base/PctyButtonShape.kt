/*
 * Maps the two allowed button outlines to rounded-corner shapes taken from the theme's shape set.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.base

import androidx.compose.foundation.shape.RoundedCornerShape
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

enum class PctyButtonShape(val value: RoundedCornerShape) {
    Capsule(PctyShape.Pill.value),
    Circle(PctyShape.Circle.value)
}
