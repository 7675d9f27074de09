/*
 * Draws a dashed rounded-rectangle outline behind a composable's content. The Dp sizes are turned
 * into pixels with the current density, and the draw lambda is remembered on those values. Because
 * of that, drawWithCache keeps the same lambda and does not rebuild its cache until the width,
 * dash lengths, corner radius or color changes.
 */
package com.brivivio.zalratra.corepresentation.components.composeext

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

fun Modifier.dashedBorder(
    width: Dp,
    color: Color,
    cornerRadiusDp: Dp,
    on: Dp,
    off: Dp,
) = composed {
    val density = LocalDensity.current
    val strokeWidthPx = with(density) { width.toPx() }
    val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

    then(
        Modifier.drawWithCache(
            remember<CacheDrawScope.() -> DrawResult>(strokeWidthPx, on, off, cornerRadiusPx, color) {
                {
                    onDrawBehind {
                        val stroke =
                            Stroke(
                                width = strokeWidthPx,
                                pathEffect =
                                PathEffect.dashPathEffect(
                                    floatArrayOf(
                                        on.toPx(),
                                        off.toPx(),
                                    ),
                                    0f,
                                ),
                            )

                        // With no topLeft or size, the rectangle spans the whole draw area. The
                        // stroke is centered on that edge, so half its width falls outside the
                        // bounds.
                        drawRoundRect(
                            color = color,
                            style = stroke,
                            cornerRadius = CornerRadius(cornerRadiusPx),
                        )
                    }
                }
            },
        ),
    )
}
