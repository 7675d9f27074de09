/*
 * Enum mapping three shape names to rounded-corner shapes from the shared border radius scale;
 * Pill and Circle both use the full radius.
 */
package com.brivivio.zalratra.designsystem.zest.theme.shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import com.brivivio.zalratra.designsystem.zest.theme.borders

enum class PctyShape(val value: RoundedCornerShape) {
    Rectangle(value = RoundedCornerShape(borders.radius.lg)),
    Pill(value = RoundedCornerShape(borders.radius.full)),
    Circle(value = RoundedCornerShape(borders.radius.full))
}
