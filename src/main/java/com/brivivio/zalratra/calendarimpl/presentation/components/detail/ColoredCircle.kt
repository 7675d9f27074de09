/*
 * Draws a round badge at the large icon size: a disc inside a border ring, either filled solid
 * with one color or covered by a mesh of lines in that color. Both come from a single Canvas that
 * fills the sized Box, and the ring is always drawn last so it sits over the interior. Two
 * previews show the filled and meshed variants.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath

import com.brivivio.zalratra.designsystem.utils.drawMesh
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris6
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun ColoredCircle(
    color: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
    withMesh: Boolean = false,
) {

    val borderWidth = borders.weight.heavy

    Box(
        modifier = modifier.size(PctyIconSize.Lg.value),
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Shadows the DrawScope size with the radius; taking the smaller side keeps the circle
            // inside a non-square canvas.
            val size = size.minDimension / 2
            // The inner radius stops at the border's inner edge, e.g. a 24px canvas with a 2px
            // border gives radius 12 and inner radius 10.
            val innerSize = size - borderWidth.toPx()
            if (withMesh) {
                // Restrict the mesh to the circle inside the border
                val clipPath = Path().apply {
                    addOval(
                        oval = Rect(
                            center = this@Canvas.center,
                            radius = innerSize,
                        ),
                    )
                }
                clipPath(
                    path = clipPath,
                ) {
                    drawMesh(
                        lineColor = color,
                        lineSpacing = spacing.space_xs,
                        lineStrokeWidth = borders.weight.default,
                    )
                }
            } else {
                drawCircle(
                    color = color,
                    radius = innerSize,
                )
            }

            // A stroke is centered on its radius, so radius minus half the width (11 in the
            // example) makes the 2px ring span exactly 10 to 12, flush with the fill and the
            // canvas edge.
            drawCircle(
                color = borderColor,
                radius = size - borderWidth.toPx() / 2,
                style = Stroke(
                    width = borderWidth.toPx(),
                ),
            )
        }
    }

}

@Composable
private fun ColoredCirclePreview() {
    ColoredCircle(
        color = colors.chart.lightTeal,
        borderColor = colors.chart.teal,
    )
}

/**
 * Sets withMesh so the clipped mesh branch is shown.
 */
@Composable
private fun ColoredCircleWithMeshPreview() {
    ColoredCircle(
        color = iris6,
        borderColor = iris11,
        withMesh = true,
    )
}
