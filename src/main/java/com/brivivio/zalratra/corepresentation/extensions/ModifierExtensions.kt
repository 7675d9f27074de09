/*
 * Drawing and input Modifier extensions: a corner badge dot, tap and long-press handling that
 * reports positions in dp, transparent circle and rounded-rectangle borders, a dashed border, top
 * and bottom lines, and an invisibility toggle. The cut-out helpers each render into an offscreen
 * graphics layer, draw the content, then erase with BlendMode.DstOut so only that layer's pixels
 * become transparent. The line and dashed borders draw over or behind the content without erasing
 * it.
 */
package com.brivivio.zalratra.corepresentation.extensions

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
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyPurple800
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import kotlin.math.min

fun Modifier.badge(
    color: Color = legacyErrorMediumRed,
    top: Dp = 2.dp,
    right: Dp = 2.dp,
    radius: Dp = 4.dp,
    border: Dp = 1.5.dp,
): Modifier {
    // Offscreen compositing keeps the DstOut erase within this layer; without it the erase could
    // reach pixels drawn beneath the composable.
    return graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
        // The dot's centre sits right plus radius in from the right edge and top plus radius down.
        // With the defaults on a 50dp box that is (44dp, 6dp), and the cut ring has a 5.5dp
        // radius.
        val center = Offset(
            this.size.width - right.toPx() - radius.toPx(),
            top.toPx() + radius.toPx(),
        )
        // Content must be drawn first so the following DstOut circle has pixels to remove.
        drawContent()
        // Cut a transparent ring around the badge before drawing the dot itself
        drawCircle(Color.Black, radius.toPx() + border.toPx(), center, blendMode = BlendMode.DstOut)
        drawCircle(color, radius.toPx(), center)
    }
}

@Preview
@Composable
private fun BadgeModifierPreview() {
    LegacyBrivivioTheme {
        Box(
            modifier = Modifier
                .size(size = 50.dp)
                .background(Color.Cyan)
                .badge()
        )
    }
}

@Preview
@Composable
private fun CustomBadgeModifierPreview() {
    LegacyBrivivioTheme {
        // With border set to 0dp the cut ring matches the 8dp dot exactly, so no gap shows around
        // it.
        Box(
            modifier = Modifier
                .size(size = 50.dp)
                .background(legacyMessagingNeutralLight)
                .badge(
                    color = legacyPurple800,
                    radius = 8.dp,
                    border = 0.dp,
                )
        )
    }
}

fun Modifier.pointerInput(
    onTap: (DpOffset) -> Unit,
    onLongPress: ((DpOffset) -> Unit)?,
): Modifier =
    composed {
        // Remembered so the same source survives recomposition and receives both Press and Release
        // for each gesture.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current

        // Keyed on the callbacks, so new ones from a recomposition restart the gesture block.
        indication(interactionSource, indication).pointerInput(onTap, onLongPress) {
            detectTapGestures(
                onTap = { onTap(it.toDpOffset()) },
                onLongPress = if (onLongPress.isNotNull()) {
                    { onLongPress?.invoke(it.toDpOffset()) }
                } else {
                    // A null handler leaves long presses undetected, so a hold reaches neither
                    // callback.
                    null
                },
                onPress = {
                    val press = PressInteraction.Press(it)
                    interactionSource.emit(press)
                    tryAwaitRelease()
                    interactionSource.emit(PressInteraction.Release(press))
                }
            )
        }
    }

@Preview
@Composable
private fun PointerInputPreview() {
    LegacyBrivivioTheme {
        Box(
            modifier = Modifier
                .size(size = 50.dp)
                .background(Color.Cyan)
                .pointerInput({}, null)
        )
    }
}

/**
 * The ring is erased along the edge of the largest circle centred in the bounds, with radius
 * min(width, height) / 2.
 */
fun Modifier.transparentCircleBorder(width: Dp): Modifier {
    return graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
        drawContent()
        // The stroke is centred on the circle's edge, so half of it falls outside the bounds.
        // Doubling it leaves the full width erased inside: 2dp becomes a 4dp stroke with 2dp
        // visible cut.
        drawCircle(Color.Black, style = Stroke(width.toPx() * 2), blendMode = BlendMode.DstOut)
    }
}

@Preview
@Composable
private fun TransparentCircleBorderPreview() {
    LegacyBrivivioTheme {
        Box(
            modifier = Modifier
                .size(size = 50.dp)
                .background(legacyMessagingInfoLight)
                .transparentCircleBorder(2.dp)
        )
    }
}

/**
 * Width and corner radius are converted with the composition's density before drawing, while on
 * and off are converted inside the draw scope.
 */
fun Modifier.dashedBorder(
    width: Dp,
    color: Color,
    cornerRadiusDp: Dp,
    on: Dp,
    off: Dp,
) = composed(
    factory = {
        val density = LocalDensity.current
        val strokeWidthPx = density.run { width.toPx() }
        val cornerRadiusPx = density.run { cornerRadiusDp.toPx() }

        then(
            Modifier.drawWithCache {
                // Drawn behind the content, so any opaque content covers the inner half of the
                // stroke.
                onDrawBehind {
                    // Dash intervals alternate drawn and skipped lengths. On 4dp and off 2dp
                    // repeat a 4dp dash and a 2dp gap, starting at phase 0.
                    val stroke = Stroke(
                        width = strokeWidthPx,
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(on.toPx(), off.toPx()),
                            phase = 0f
                        )
                    )

                    // With no size given, the rectangle spans the full bounds, so the stroke is
                    // centred on the outer edge.
                    drawRoundRect(
                        color = color,
                        cornerRadius = CornerRadius(cornerRadiusPx),
                        style = stroke
                    )
                }
            }
        )
    }
)

fun Modifier.transparentRoundedCornerBorder(percent: Int, width: Dp): Modifier {
    return graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent {
        // Corner radius is a percentage of the shorter side. For 50dp and 20 that gives 10dp; the
        // integer percent multiplies before dividing by 100.
        val floatValue = min(this.size.height, this.size.width) * percent / 100
        drawContent()
        // As in transparentCircleBorder, the stroke is doubled so exactly width pixels are erased
        // inside the bounds.
        drawRoundRect(
            Color.Black,
            cornerRadius = CornerRadius(floatValue),
            style = Stroke(width.toPx() * 2),
            blendMode = BlendMode.DstOut,
        )
    }
}

@Preview
@Composable
private fun TransparentRoundedCornerBorderPreview() {
    LegacyBrivivioTheme {
        Box(
            modifier = Modifier
                .size(size = 50.dp)
                .background(legacyMessagingInfoLight)
                .transparentRoundedCornerBorder(20, 2.dp)
        )
    }
}

/**
 * The line runs from startOffset to the right edge, leaving the first startOffset of the bottom
 * edge without a line.
 */
fun Modifier.bottomBorder(width: Dp, color: Color, startOffset: Dp = 0.dp): Modifier =
    drawWithCache {
        onDrawWithContent {
            drawContent()
            val strokeWidthPx = width.toPx()
            val startOffsetPx = startOffset.toPx()
            // Drawn after the content so the line sits on top of it.
            drawLine(
                brush = SolidColor(color),
                start = Offset(
                    x = startOffsetPx,
                    y = size.height - (strokeWidthPx / 2),
                ),
                end = Offset(
                    x = size.width,
                    y = size.height - (strokeWidthPx / 2),
                ),
                strokeWidth = strokeWidthPx,
            )
        }
    }

fun Modifier.topBorder(width: Dp, color: Color): Modifier =
    drawWithCache {
        onDrawWithContent {
            val strokeWidthPx = width.toPx()
            drawContent()
            // Offset down by half the stroke so the top edge of the line touches y = 0 rather than
            // being clipped.
            drawLine(
                brush = SolidColor(color),
                start = Offset(
                    x = 0f,
                    y = 0f + (strokeWidthPx / 2),
                ),
                end = Offset(
                    x = size.width,
                    y = 0f + (strokeWidthPx / 2),
                ),
                strokeWidth = strokeWidthPx,
            )
        }
    }

/**
 * When isInvisible is false the chain is returned unchanged; otherwise Invisible is appended.
 */
fun Modifier.visibility(isInvisible: Boolean) = if (isInvisible) {
    then(Invisible)
} else {
    this
}
