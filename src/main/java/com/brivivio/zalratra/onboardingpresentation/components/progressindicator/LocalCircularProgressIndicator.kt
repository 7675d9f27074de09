/*
 * Draws a pill-shaped step counter: a small ring whose inner pie slice sweeps to the current
 * step's angle, next to a "current/total" label, with a short scale pulse on each step change and
 * a confetti burst when the last step is reached. LocalCircularProgressIndicator composes the same
 * Content twice and centres the normal-scale copy inside the size measured for the 1.2-scale copy.
 * Content owns the pulse and confetti state, both driven by changes to state.currentProgressStep.
 * ProgressIndicator animates the angle and colour taken from CircularProgressIndicatorState and
 * the config, while ProgressIndicatorText keeps its width fixed to the widest label.
 */
package com.brivivio.zalratra.onboardingpresentation.components.progressindicator

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight as borderLight
import com.brivivio.zalratra.corepresentation.theme.graphite100
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.components.Confetti

import java.util.concurrent.TimeUnit

import nl.dionsegijn.konfetti.compose.OnParticleSystemUpdateListener
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartySystem
import nl.dionsegijn.konfetti.core.emitter.Emitter

private val confettiSizeDp = 256.dp
private val progressIndicatorSize = 20.dp
private val progressIndicatorStrokeWidth = 2.dp
private val progressInnerArchSpacing = 1.dp
private val outerBorderWidth = 1.dp
/**
 * The stroke is centred on the circle's path, so the radius is half the size minus half the
 * stroke: 20 / 2 - 2 / 2 = 9dp, which keeps the ring's outer edge on the 20dp bounds.
 */
private val strokeRadius =
    progressIndicatorSize / 2 - progressIndicatorStrokeWidth / 2
/**
 * Leaves a 1dp gap inside the ring on each side: 20 - 2 * 2 - 1 * 2 = 14dp.
 */
private val innerArcSize =
    progressIndicatorSize - progressIndicatorStrokeWidth * 2 - progressInnerArchSpacing * 2
/**
 * 2 + 1 = 3dp from the top-left, and 3 + 14 + 3 = 20dp, so the inner arc sits centred in the ring.
 */
private val innerArcTopRightOffset =
    progressIndicatorStrokeWidth + progressInnerArchSpacing

/**
 * Peak of the step-change pulse, and also the fixed scale of the copy that is only measured for
 * sizing.
 */
private const val SCALE_UP_ANIMATION_RATIO = 1.2f
private const val SCALE_UP_ANIMATION_DURATION = 100
private const val STEP_UP_ANIMATION_DURATION = 300
private const val CONFETTI_LIFE_SPAN_MILLIS = 500L

@Composable
fun LocalCircularProgressIndicator(
    modifier: Modifier = Modifier,
    config: CircularProgressIndicatorConfig = CircularProgressIndicatorConfig(),
    state: CircularProgressIndicatorState = CircularProgressIndicatorState()
) {
    // The scaled-up content reserves the space, only the regular one is placed
    SubcomposeLayout(modifier) { constraints ->
        val scaledUpPlaceable =
            subcompose("scaledUpPlaceable") {
                // This copy is measured but never placed, so only its size is used.
                Content(scale = SCALE_UP_ANIMATION_RATIO, config = config, state = state)
            }.first().measure(constraints)

        val scaleOnePlaceable =
            subcompose("scaledOnePlaceable") {
                Content(config = config, state = state)
            }.first().measure(constraints)

        // Any difference in size is split evenly; if both copies measure the same, both offsets
        // are 0.
        layout(width = scaledUpPlaceable.width, height = scaledUpPlaceable.height) {
            scaleOnePlaceable.placeRelative(
                x = (scaledUpPlaceable.width - scaleOnePlaceable.width) / 2,
                y = (scaledUpPlaceable.height - scaleOnePlaceable.height) / 2
            )
        }
    }
}

@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    scale: Float = 1f,
    config: CircularProgressIndicatorConfig = CircularProgressIndicatorConfig(),
    state: CircularProgressIndicatorState = CircularProgressIndicatorState()
) {
    // Starts at the passed scale. For the 1.2 copy nothing ever changes the target away from 1.2,
    // so no animation runs and it stays at 1.2.
    var currentScale by remember { mutableStateOf(scale) }
    // LaunchedEffect also runs when it first enters composition, so this flag stops a pulse from
    // firing on initial display.
    var isFirstRender by remember { mutableStateOf(true) }
    val scaleAnim by animateFloatAsState(
        label = "scaleAnim",
        targetValue = currentScale,
        animationSpec = tween(SCALE_UP_ANIMATION_DURATION),
        finishedListener = {
            if (it > 1) {
                // Setting the target back to 1 starts a second 100ms tween down. When that tween
                // ends at 1 the check fails, so one pulse lasts about 200ms: 1 → 1.2 → 1.
                currentScale = 1f
            }
        }
    )

    // Update scale factor on each step up
    LaunchedEffect(state.currentProgressStep) {
        if (isFirstRender) {
            isFirstRender = false
        } else {
            currentScale = SCALE_UP_ANIMATION_RATIO
        }
    }

    // Top-start alignment makes the confetti offset relative to the pill's top-left corner. The
    // unbounded wrap lets the content measure beyond the incoming max constraints.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .wrapContentSize(unbounded = true)
            .scale(scale = scaleAnim)
    ) {

        Row(
            modifier = modifier
                .wrapContentWidth()
                .border(
                    width = outerBorderWidth,
                    shape = RoundedCornerShape(50),
                    color = borderLight
                )
                .background(
                    color = graphite100,
                    shape = RoundedCornerShape(50)
                )
                .padding(MaterialTheme.spacing.xs),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProgressIndicator(
                state = state,
                indicatorColor = state.getCurrentColor(config)
            )

            ProgressIndicatorText(
                modifier = Modifier.padding(start = MaterialTheme.spacing.xxs),
                currentProgressStep = state.currentProgressStep,
                totalProgressSteps = state.totalProgressSteps
            )
        }

        // Need to add a `key` here with `currentProgressStep` for recomposition to cause ConfettiContainer to recompose
        val currentProgressStepKey = state.currentProgressStep
        // Keyed on the step, so the flag is recomputed on every step change and starts true only
        // when the last step is reached with confetti enabled. Once the confetti finishes it stays
        // false until the step changes again. With zero total steps and step zero, it is already
        // true on first display.
        var shouldShowConfetti by remember(currentProgressStepKey) {
            mutableStateOf(config.showConfetti && state.currentProgressStep == state.totalProgressSteps)
        }

        if (shouldShowConfetti) {
            // Declared after the Row inside the Box, so it draws on top of the pill.
            ConfettiContainer(
                onConfettiFinished = { shouldShowConfetti = false }
            )
        }
    }
}

@Composable
private fun ConfettiContainer(
    onConfettiFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Size takes pixels, so the 256dp side is converted with the current density.
    val density = LocalDensity.current
    val containerSize = with(density) {
        confettiSizeDp.toPx()
    }

    // Offset the confetti container to the right of the progress indicator when rendered
    val confettiOffset by remember { derivedStateOf { -confettiSizeDp / 2 } }

    Confetti(
        modifier = modifier
            .size(progressIndicatorSize)
            .offset(
                x = confettiOffset + progressIndicatorSize,
                y = confettiOffset
            ),
        size = Size(containerSize, containerSize),
        party = listOf(
            Party(
                timeToLive = CONFETTI_LIFE_SPAN_MILLIS,
                delay = STEP_UP_ANIMATION_DURATION,
                emitter = Emitter(
                    duration = 100L,
                    TimeUnit.MILLISECONDS
                ).max(100)
            )
        ),
        onUpdate = object : OnParticleSystemUpdateListener {
            // With the single Party above, this reaches zero when that one system ends.
            override fun onParticleSystemEnded(system: PartySystem, activeSystems: Int) {
                // Wait until all particle systems are completed
                if (activeSystems == 0) {
                    // Clears the flag in Content, which removes this container until the step
                    // changes again.
                    onConfettiFinished()
                }
            }
        }
    )
}

@Composable
private fun ProgressIndicatorText(
    currentProgressStep: Int,
    totalProgressSteps: Int,
    modifier: Modifier = Modifier
) {
    // The widest possible text is measured first so the width stays stable while stepping
    SubcomposeLayout(modifier) { constraints ->
        val totalSteps = subcompose("totalSteps") {
            // Measured with unbounded max width so the label never wraps. For total 10 it measures
            // "10/10".
            Text(
                style = MaterialTheme.typography.caption,
                text = "$totalProgressSteps/$totalProgressSteps"
            )
        }.first()
            .measure(constraints.copy(maxWidth = Int.MAX_VALUE))

        // The min width forces a shorter label to the widest width. For example, "3/10" is widened
        // to the width of "10/10", so the layout does not jitter between steps.
        val currentSteps = subcompose("currentSteps") {
            Text(
                style = MaterialTheme.typography.caption,
                text = "$currentProgressStep/$totalProgressSteps"
            )
        }.first()
            .measure(constraints.copy(minWidth = totalSteps.width, maxWidth = Int.MAX_VALUE))

        // maxOf covers a current label that is wider than "total/total", for example "12/10".
        layout(maxOf(totalSteps.width, currentSteps.width), currentSteps.height) {
            currentSteps.placeRelative(0, 0)
        }
    }
}

@Composable
private fun ProgressIndicator(
    state: CircularProgressIndicatorState,
    indicatorColor: Color,
    modifier: Modifier = Modifier
) {
    // Sweep is in degrees, taken from state.currentAngle and eased over the same 300ms as the
    // colour change.
    val sweepAngleAnim by animateFloatAsState(
        label = "sweepAngleAnim",
        targetValue = state.currentAngle,
        animationSpec = tween(
            durationMillis = STEP_UP_ANIMATION_DURATION,
            easing = FastOutSlowInEasing
        )
    )

    val indicatorColorAnim by animateColorAsState(
        label = "colorAnim",
        targetValue = indicatorColor,
        animationSpec = tween(
            durationMillis = STEP_UP_ANIMATION_DURATION,
            easing = FastOutSlowInEasing
        )
    )

    // Both shapes use the animated colour. The arc starts at 270°, which is 12 o'clock in
    // Compose's clockwise angle system, and useCenter turns it into a filled wedge inside the 1dp
    // gap.
    Canvas(
        modifier = modifier
            .size(progressIndicatorSize),
        onDraw = {
            // Draw background circle
            drawCircle(
                color = indicatorColorAnim,
                radius = strokeRadius.toPx(),
                style = Stroke(width = progressIndicatorStrokeWidth.toPx())
            )

            // Draw inner progress arc
            drawArc(
                color = indicatorColorAnim,
                startAngle = 270f,
                sweepAngle = sweepAngleAnim,
                useCenter = true,
                topLeft = Offset(
                    x = innerArcTopRightOffset.toPx(),
                    y = innerArcTopRightOffset.toPx()
                ),
                size = Size(
                    width = innerArcSize.toPx(),
                    height = innerArcSize.toPx()
                )
            )
        }
    )
}

/**
 * Renders the indicator with default config and state inside the app theme.
 */
@Preview
@Composable
private fun PreviewLocalCircularProgressIndicator() {
    BrivivioTheme {
        LocalCircularProgressIndicator()
    }
}
