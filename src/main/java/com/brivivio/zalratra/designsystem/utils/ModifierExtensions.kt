/*
 * Gives Compose modifiers that draw over or behind a layout's content: a badge dot, dashed, top,
 * bottom and punched-out transparent borders, a diagonal mesh, plus a tap and long-press handler
 * and helpers that apply a modifier only under a condition. The punch-out effects share one
 * pattern. They draw into an offscreen graphics layer, then draw a black shape with
 * BlendMode.DstOut, whose alpha, not its colour, decides which content pixels are cleared. The
 * drawing helpers convert Dp to pixels inside the draw scope, so sizes follow the current density.
 */
package com.brivivio.zalratra.designsystem.utils

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

fun Modifier.badge(
    color: Color = legacyErrorMediumRed,
    top: Dp = 2.dp,
    right: Dp = 2.dp,
    radius: Dp = 4.dp,
    border: Dp = 1.5.dp,
): Modifier = this.graphicsLayer {
    // Offscreen compositing keeps the DstOut ring below limited to this layer's own pixels, so it
    // erases the content and not what lies underneath.
    compositingStrategy = CompositingStrategy.Offscreen
}.drawWithContent {
    // The badge centre sits one radius plus the inset in from the top-right corner; for example, a
    // width of 40px at density 1 with the defaults gives centerX = 40 - 2 - 4 = 34 and centerY = 2
    // + 4 = 6.
    val centerX = size.width - right.toPx() - radius.toPx()
    val centerY = top.toPx() + radius.toPx()
    val center = Offset(x = centerX, y = centerY)
    // Content is drawn first so that the cut and the dot land on top of it.
    drawContent()
    // Cut a transparent ring around the badge out of the content
    drawCircle(
        color = Color.Black,
        radius = radius.toPx() + border.toPx(),
        center = center,
        blendMode = BlendMode.DstOut,
    )
    // The dot fills only the inner radius, which leaves a transparent ring from radius to radius +
    // border; with the defaults that ring spans 4dp to 5.5dp.
    drawCircle(
        color = color,
        radius = radius.toPx(),
        center = center,
    )
}

@Composable
@PreviewLightDark
private fun BadgeModifierPreview() {
    LegacyBrivivioTheme {
    }
}

@Composable
@PreviewLightDark
private fun CustomBadgeModifierPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * This overload shares Compose's pointerInput name and is told apart by its parameters. It must
 * run in composition because it uses remember and reads LocalIndication, and it forwards positions
 * through toDpOffset to the callbacks.
 */
@Composable
fun Modifier.pointerInput(
    onTap: (DpOffset) -> Unit,
    onLongPress: ((DpOffset) -> Unit)?,
): Modifier {
    // Remembered so that the same source, and any press it is showing, survives recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    return this
        .indication(
            interactionSource = interactionSource,
            indication = LocalIndication.current,
        )
        // Keyed on the callbacks, so new ones from a recomposition restart the gesture block.
        .pointerInput(onTap, onLongPress) {
            detectTapGestures(
                onLongPress = if (onLongPress != null) {
                    { onLongPress(toDpOffset(it)) }
                } else {
                    // A null callback leaves long-press detection off in detectTapGestures.
                    null
                },
                onPress = {
                    val press = PressInteraction.Press(pressPosition = it)
                    interactionSource.emit(press)
                    tryAwaitRelease()
                    interactionSource.emit(PressInteraction.Release(press))
                },
                onTap = {
                    onTap(toDpOffset(it))
                },
            )
        }
}

@Composable
private fun PointerInputPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * Draw a dashed rectangular border around the constraints of this layout
 */
fun Modifier.dashedBorder(width: Dp, color: Color, cornerRadiusDp: Dp, on: Dp, off: Dp) =
    composed(
        factory = {
            val density = LocalDensity.current
            val widthPx = with(density) { width.toPx() }
            val onPx = with(density) { on.toPx() }
            val offPx = with(density) { off.toPx() }
            val cornerRadiusPx = with(density) { cornerRadiusDp.toPx() }

            this then Modifier.drawWithCache(
            onBuildDrawCache = {
                onDrawWithContent {
                    drawContent()

                    val halfWidth = widthPx / 2f
                    // A stroke is centred on its path, so insetting by half the width keeps the
                    // whole dash inside the bounds; for example, a width of 4px gives an inset of
                    // 2px on each side.
                    drawContext.transform.inset(halfWidth, halfWidth, halfWidth, halfWidth)

                    // The finally block undoes the inset even if drawing throws, so the transform
                    // is not left shrunk for later drawing in this scope.
                    try {
                        // The interval array alternates a drawn length of onPx with a gap of offPx
                        // along the outline.
                        val stroke = Stroke(
                            width = widthPx,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(onPx, offPx)),
                        )

                        // Here size is already the inset size. The corner radius is reduced by
                        // half the stroke so that the stroke's outer edge follows the requested
                        // radius; for example, 8px with a 4px width gives 6px, and any radius
                        // below half the width clamps to 0.
                        drawRoundRect(
                            color = color,
                            topLeft = Offset.Zero,
                            size = size,
                            cornerRadius = CornerRadius(x = (cornerRadiusPx - halfWidth).coerceAtLeast(minimumValue = 0f)),
                            style = stroke,
                        )
                    } finally {
                        drawContext.transform.inset(
                            -halfWidth,
                            -halfWidth,
                            -halfWidth,
                            -halfWidth,
                        )
                    }
                }
            })
        },
    )

fun Modifier.transparentRoundedCornerBorder(radius: Dp, width: Dp): Modifier {
    return this.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            // The stroke runs along the bounds edge, so its outer half falls outside the layer;
            // doubling the width makes the inner half, which is exactly the given width, erase the
            // content.
            drawRoundRect(
                color = Color.Black,
                cornerRadius = CornerRadius(x = radius.toPx(), y = radius.toPx()),
                style = Stroke(width = width.toPx() * 2),
                blendMode = BlendMode.DstOut,
            )
        }
}

@Composable
@PreviewLightDark
private fun TransparentRoundedCornerBorderPreview() {
    LegacyBrivivioTheme {
    }
}

fun Modifier.bottomBorder(
    width: Dp,
    color: Color,
    startOffset: Dp = 0.dp,
): Modifier {
    // The line sits at height - stroke/2 so the full stroke stays inside the bounds; for example,
    // a height of 48px and a width of 2px put it at y = 47, covering 46 to 48. startOffset moves
    // only the left end.
    return this.drawWithCache {
        onDrawWithContent {
            drawContent()
            val strokeWidthPx = width.toPx()
            val startXPx = startOffset.toPx()

            drawLine(
                brush = SolidColor(color),
                start = Offset(
                    x = startXPx,
                    y = size.height - strokeWidthPx / 2,
                ),
                end = Offset(
                    x = size.width,
                    y = size.height - strokeWidthPx / 2,
                ),
                strokeWidth = strokeWidthPx,
            )
        }
    }
}

fun Modifier.topBorder(
    width: Dp,
    color: Color,
): Modifier {
    return this.drawWithCache {
        onDrawWithContent {
            // The stroke is centred at stroke/2 for the same reason, so it covers y = 0 to stroke.
            val strokeWidth = width.toPx()
            drawContent()
            drawLine(
                strokeWidth = strokeWidth,
                brush = SolidColor(value = color),
                start = Offset(x = 0f, y = 0f + strokeWidth / 2),
                end = Offset(x = size.width, y = 0f + strokeWidth / 2),
            )
        }
    }
}

/**
 * Returns the receiver unchanged when visible, so nothing extra is chained.
 */
fun Modifier.visibility(isInvisible: Boolean): Modifier {
    return if (isInvisible) this then Invisible else this
}

/**
 * modify receives the receiver as this and the non-null value; a null value returns the chain
 * unchanged.
 */
inline fun <reified T> Modifier.modifyIfNotNull(
    value: T?,
    crossinline modify: Modifier.(T) -> Modifier,
): Modifier {
    return if (value != null) modify(value) else this
}

// Draws two sets of diagonal lines crossing each other
fun DrawScope.drawMesh(lineColor: Color, lineSpacing: Dp, lineStrokeWidth: Dp) {
    // Both loops draw 45° lines, each shifted by height horizontally. Sweeping cX from 0 to width
    // + height reaches every diagonal that crosses the box. For example, at 280×60 with a 16px
    // spacing, cX runs 0, 16, … 336, which gives 22 lines per set.
    val lineSpacingPx = lineSpacing.toPx()
    val lineStrokeWidthPx = lineStrokeWidth.toPx()

    var cX = 0f
    while (cX < size.width + size.height) {
        // These lines rise from the bottom at cX - height to the top at cX.
        drawLine(
            color = lineColor,
            start = Offset(x = cX - size.height, y = size.height),
            end = Offset(x = cX, y = 0f),
            strokeWidth = lineStrokeWidthPx,
        )
        cX += lineSpacingPx
    }

    // The second set mirrors the first and runs from the top at cX - height down to the bottom at
    // cX, so the two sets cross.
    cX = 0f
    while (cX < size.width + size.height) {
        drawLine(
            color = lineColor,
            start = Offset(x = cX - size.height, y = 0f),
            end = Offset(x = cX, y = size.height),
            strokeWidth = lineStrokeWidthPx,
        )
        cX += lineSpacingPx
    }
}

/**
 * drawBehind places the mesh under the composable's content.
 */
fun Modifier.drawMesh(lineColor: Color, lineSpacing: Dp, lineStrokeWidth: Dp): Modifier =
    drawBehind { drawMesh(lineColor = lineColor, lineSpacing = lineSpacing, lineStrokeWidth = lineStrokeWidth) }

@Composable
@Preview
private fun DrawBackgroundPreview() {
    Box(
        modifier = Modifier
            .background(color = colors.background.primary)
            .size(width = 280.dp, height = 60.dp)
            .drawMesh(
                lineColor = colors.border.primary,
                lineSpacing = spacing.space_lg,
                lineStrokeWidth = borders.weight.default,
            ),
    )
}

/**
 * drawCircle defaults to a radius of half the smaller dimension, centred; the doubled stroke
 * erases a ring of the given width inside that circle's edge.
 */
fun Modifier.transparentCircleBorder(width: Dp): Modifier {
    return this.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            drawContent()
            drawCircle(
                color = Color.Black,
                style = Stroke(width = width.toPx() * 2),
                blendMode = BlendMode.DstOut,
            )
        }
}

@Composable
@PreviewLightDark
private fun TransparentCircleBorderPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * modify is applied to the receiver only when condition is true; otherwise the receiver is
 * returned as is.
 */
inline fun Modifier.modifyIf(condition: Boolean, crossinline modify: Modifier.() -> Modifier): Modifier {
    return if (condition) modify() else this
}
