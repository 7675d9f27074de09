/*
 * Adds Compose modifiers that draw a horizontal line across the full width of a composable, along
 * either its bottom or its top edge. Each one draws the composable's own content first and then
 * the line.
 */
package com.brivivio.zalratra.base.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

fun Modifier.drawBottomBorder(
    color: Color,
    strokeWidth: Float
) = drawWithCache {
    onDrawWithContent {
        // The content is drawn before the line, so the border paints over it. strokeWidth is in
        // pixels, and the stroke is centered on the edge.
        drawContent()

        //Border bottom start and end
        drawLine(
            brush = SolidColor(color),
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = strokeWidth
        )
    }
}

fun Modifier.drawTopBorder(color: Color, strokeWidth: Float) = drawWithCache {
    onDrawWithContent {
        drawContent()

        drawLine(
            brush = SolidColor(color),
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = strokeWidth
        )
    }
}
