/*
 * Defines the Material shapes BrivivioTheme installs, plus a MaterialTheme.corners shortcut.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes

val Shapes = Shapes(
    small = RoundedCornerShape(50),
    medium = RoundedCornerShape(PctyCorners.medium),
    large = RoundedCornerShape(PctyCorners.large)
)

val MaterialTheme.corners: PctyCorners
    get() = PctyCorners
