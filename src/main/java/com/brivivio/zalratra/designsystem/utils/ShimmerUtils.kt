/*
 * Draws a loading shimmer over a composable. shimmer builds a diagonal gradient brush with
 * createShimmerBrush, then paints it over the content in an offscreen layer. When animated, the
 * gradient has a band 10% lighter in HSL lightness that slides across the element. When not
 * animated, the two gradient stops are the same colour, so the result is flat. The private colour
 * helpers do the HSL round trip for that lightening.
 */
package com.brivivio.zalratra.designsystem.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils

import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape

private const val SHIMMER_ANIMATION_START_OFFSET_PX = -1000f
private const val SHIMMER_ANIMATION_END_OFFSET_PX = 1000f
/**
 * The gradient spans 700 px on both axes from the animated offset, so at progress -1000 it runs
 * from (-1000,-1000) to (-300,-300).
 */
private const val SHIMMER_GRADIENT_WIDTH_PX = 700f
private const val SHIMMER_REPEAT_PERIOD_MILLIS = 1000
private const val SHIMMER_ANIMATION_INITIAL_DELAY_MILLIS = 500

@Composable
fun Modifier.shimmer(
    shape: PctyShimmerShape,
    color: Color,
    isAnimated: Boolean,
): Modifier {
    val brushShimmer = createShimmerBrush(color, isAnimated)
    return this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            // SrcIn keeps the brush only where earlier pixels have alpha, so the child's shapes or
            // the black background take on the shimmer. Offscreen compositing keeps this blend
            // inside the layer rather than mixing with what lies behind it.
            drawRect(brush = brushShimmer, blendMode = BlendMode.SrcIn)
        }
        .run { if (shape == PctyShimmerShape.Rounded) clip(RoundedCornerShape(4.dp)) else this }
        .run {
            // Rounded and Pill are exclusive, so at most one clip applies. Every shape except
            // Content also gets a black background, which turns its whole clipped area into
            // shimmer.
            if (shape == PctyShimmerShape.Pill) {
                clip(PctyShape.Pill.value)
            } else this
        }
        .run { if (shape != PctyShimmerShape.Content) background(Color.Black) else this }
}

@Composable
private fun createShimmerBrush(
    color: Color,
    isAnimated: Boolean,
): Brush {
    val shimmerColors =
        remember(color, isAnimated) {
            // Keyed on color and isAnimated, so the list is rebuilt only when one of them changes.
            if (isAnimated) listOf(color, color.lighten(0.1f), color) else listOf(color, color)
        }

    val animatedProgress =
        if (isAnimated) {
            // Moves linearly from -1000 to 1000 px over 1000 ms, after a 500 ms tween delay. By
            // default each repeat restarts from -1000.
            rememberInfiniteTransition(label = "translateAnimation")
                .animateFloat(
                    initialValue = SHIMMER_ANIMATION_START_OFFSET_PX,
                    targetValue = SHIMMER_ANIMATION_END_OFFSET_PX,
                    animationSpec =
                        infiniteRepeatable(
                            animation =
                                tween(
                                    durationMillis = SHIMMER_REPEAT_PERIOD_MILLIS,
                                    delayMillis = SHIMMER_ANIMATION_INITIAL_DELAY_MILLIS,
                                    easing = LinearEasing,
                                ),
                        ),
                    label = "translateAnimation",
                )
        } else {
            // A fixed state keeps the .value reads uniform. The gradient's position does not
            // matter here because both stops are equal.
            remember { mutableFloatStateOf(0f) }
        }
    return Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(animatedProgress.value, animatedProgress.value),
        end =
            Offset(
                animatedProgress.value + SHIMMER_GRADIENT_WIDTH_PX,
                animatedProgress.value + SHIMMER_GRADIENT_WIDTH_PX,
            ),
    )
}

private fun Color.colorToHSL(): FloatArray =
    floatArrayOf(0f, 0f, 0f, 0f).also {
        // Fills the hue in degrees and the saturation and lightness from 0 to 1. Index 3 keeps the
        // alpha, so transparency survives the round trip.
        ColorUtils.colorToHSL(this.toArgb(), it)
        it[3] = this.alpha
    }

private fun FloatArray.hslToColor() = Color.hsl(this[0], this[1], this[2], this[3])

private fun Color.lighten(value: Float): Color {
    val hslColor = this.colorToHSL()
    hslColor[2] += value
    // Clamps the lightness to 0..1, so 0.95 + 0.1 gives 1.0.
    hslColor[2] = hslColor[2].coerceAtMost(1f).coerceAtLeast(0f)

    return hslColor.hslToColor()
}
