/*
 * Material Shapes for the legacy theme: small uses 50 percent corners, medium uses 8dp corners and
 * large uses 16dp corners.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes

val LegacyShapes: Shapes = Shapes(
    small = RoundedCornerShape(50),
    medium = RoundedCornerShape(LegacyBorderRadius.sm8),
    large = RoundedCornerShape(LegacyBorderRadius.lg16)
)
