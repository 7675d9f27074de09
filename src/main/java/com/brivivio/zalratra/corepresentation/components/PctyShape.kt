/*
 * Composables that each fill one shape on a Compose Canvas sized by the width and height given,
 * except the rectangle, which takes its size only from the modifier.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun PctyCircle(width: Dp, height: Dp, color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.width(width).height(height)) {
        // The radius is the shorter side over 1.9, a bit more than half: on a 40 by 40 canvas it
        // is about 21.05 px, so the circle reaches past the edges.
        drawCircle(
            color,
            radius = size.minDimension / 1.9f,
            center = Offset(x = size.width / 2, y = size.height / 2),
        )
    }
}

@Composable
fun PctyCircleWithBrush(width: Dp, height: Dp, brush: Brush, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.width(width).height(height)) {
        // Same geometry as PctyCircle, filled with the brush instead.
        drawCircle(
            brush,
            radius = size.minDimension / 1.9f,
            center = Offset(x = size.width / 2, y = size.height / 2),
        )
    }
}

@Composable
fun PctyRect(color: Color, modifier: Modifier = Modifier, alpha: Float = 1.0f) {
    Canvas(modifier = modifier) {
        // Fills the canvas area at the given alpha.
        drawRect(
            color,
            size = Size(size.width, size.height),
            alpha = alpha,
        )
    }
}

@Composable
fun PctyRoundRect(width: Dp, height: Dp, color: Color, cornerRadius: Dp, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.width(width).height(height)) {
        // The Dp radius is turned into pixels by the current density and used for both corner
        // axes.
        drawRoundRect(
            color,
            size = Size(size.width, size.height),
            cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
        )
    }
}
