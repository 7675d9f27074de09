/*
 * Draws a pill-shaped onboarding progress badge with a small ring and filled wedge, or a checkmark
 * once the last step is reached, beside step-count text. OnboardingCircularProgressIndicator
 * composes Content twice, once with the scale-up ratio and once at normal scale, and sizes itself
 * from the first copy while placing only the second. Content briefly enlarges the badge each time
 * currentProgressStep changes after its first composition and then settles it back to normal size.
 * ProgressIndicator animates the wedge angle and color toward values taken from the state, and
 * ProgressIndicatorText keeps its width steady between steps.
 */
package com.brivivio.zalratra.onboardingpresentation.components.progressindicator

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.R as ImageR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R as StringR

/**
 * Durations are in milliseconds, as tween expects; the scale ratio of 1.2 makes the pop peak at
 * 20% larger than normal.
 */
private const val STEP_UP_ANIMATION_DURATION = 300
private const val SCALE_UP_ANIMATION_DURATION = 100
private const val SCALE_UP_ANIMATION_RATIO = 1.2f

private val progressIndicatorSize = 20.dp
private val progressIndicatorStrokeWidth = 2.dp
private val progressInnerArchSpacing = 1.dp
/**
 * With a 20dp canvas and a 2dp stroke this is 10 - 1 = 9dp, so the stroke, which is centred on the
 * radius, spans 8dp to 10dp and touches the canvas edge without being clipped.
 */
internal val strokeRadius = progressIndicatorSize / 2 - progressIndicatorStrokeWidth / 2
/**
 * 20 - 4 - 2 = 14dp, so the wedge's radius of 7dp leaves a 1dp gap inside the ring's 8dp inner
 * edge.
 */
internal val innerArcSize = progressIndicatorSize - progressIndicatorStrokeWidth * 2 - progressInnerArchSpacing * 2
/**
 * 2 + 1 = 3dp; because 3 + 14 + 3 = 20, the wedge sits exactly centred in the canvas.
 */
internal val innerArcTopRightOffset = progressIndicatorStrokeWidth + progressInnerArchSpacing

// Sized to the scaled-up content so the scale animation never gets clipped.
@Composable
internal fun OnboardingCircularProgressIndicator(
    modifier: Modifier = Modifier,
    config: CircularProgressIndicatorConfig = CircularProgressIndicatorConfig(),
    state: CircularProgressIndicatorState = CircularProgressIndicatorState()
) = SubcomposeLayout(
    modifier = modifier
) { constraints ->
    val scaledUpContentLayout = subcompose(slotId = "scaledUpPlaceable") {
        // This copy is only measured and never placed, so it is never drawn, but it is still
        // composed and runs its own effects and animations.
        Content(scale = SCALE_UP_ANIMATION_RATIO, config = config, state = state)
    }.first().measure(constraints)
    val scaledOnePlaceable = subcompose(slotId = "scaledOnePlaceable") {
        Content(config = config, state = state)
    }.first().measure(constraints)
    // Centres the normal copy in the reserved box; for example, widths of 120px and 100px give x =
    // (120 - 100) / 2 = 10.
    layout(width = scaledUpContentLayout.width, height = scaledUpContentLayout.height) {
        scaledOnePlaceable.place(
            x = (scaledUpContentLayout.width - scaledOnePlaceable.width) / 2,
            y = (scaledUpContentLayout.height - scaledOnePlaceable.height) / 2,
        )
    }
}

@Composable
private fun Content(
    modifier: Modifier = Modifier,
    scale: Float = 1.0f,
    config: CircularProgressIndicatorConfig = CircularProgressIndicatorConfig(),
    state: CircularProgressIndicatorState = CircularProgressIndicatorState()
) {
    // Completion needs exact equality, so a current step above the total still shows the wedge
    // rather than the checkmark.
    val isComplete = state.currentProgressStep == state.totalProgressSteps
    // The target starts at the given scale, so the first frame renders at that scale with no
    // animation because the animated value starts equal to its target.
    val targetScale = remember { mutableFloatStateOf(scale) }
    val initialComposition = remember { mutableStateOf(true) }
    val scaleAnim by animateFloatAsState(
        targetValue = targetScale.floatValue,
        animationSpec = tween(SCALE_UP_ANIMATION_DURATION),
        label = "scaleAnim",
        finishedListener = {
            if (it > 1.0f) {
                targetScale.floatValue = 1.0f
            }
        }
    )

    // Keyed on the step, so the effect restarts on each step change; the flag skips the first run
    // so the badge does not pop when it first appears.
    LaunchedEffect(state.currentProgressStep) {
        if (initialComposition.value) {
            initialComposition.value = false
        } else {
            // If the target is already at the ratio because a pop is still rising, setting it
            // again does not restart the animation.
            targetScale.floatValue = SCALE_UP_ANIMATION_RATIO
        }
    }
    Box(
        modifier = Modifier
            .wrapContentSize(unbounded = true)
            .graphicsLayer {
                // Scaling in the graphics layer changes only drawing, about the layer's centre,
                // and leaves the measured size untouched.
                scaleX = scaleAnim
                scaleY = scaleAnim
            }) {
        Row(
            modifier = modifier
                .wrapContentWidth()
                .border(borders.weight.default, legacyBorderLight, RoundedCornerShape(50))
                .background(legacyGraphite100, RoundedCornerShape(percent = 50))
                .padding(spacing.space_md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (isComplete) {
                CompletedIcon()
            } else {
                ProgressIndicator(
                    state = state,
                    color = state.getCurrentColor(config)
                )
            }
            ProgressIndicatorText(
                currentStep = state.currentProgressStep,
                totalSteps = state.totalProgressSteps,
                modifier = Modifier.padding(start = spacing.space_xs)
            )
        }
    }
}

@Composable
private fun CompletedIcon() = Image(
    painter = painterResource(id = ImageR.drawable.ic_checkmark_green),
    modifier = Modifier
        .size(PctyIconSize.Lg.value),
    contentDescription = null,
)

// Reserves the width of the widest possible text so the layout does not jump between steps.
@Composable
private fun ProgressIndicatorText(
    currentStep: Int,
    totalSteps: Int,
    modifier: Modifier = Modifier
) = SubcomposeLayout(
    modifier = modifier
) { constraints ->
    val largestText = subcompose("totalSteps") {
        // Formats the text with the total in both positions, making it the reference width for
        // every step. The unbounded max width keeps it on one line.
        Text(
            text = stringResource(
                id = StringR.string.onboarding_progress_indicator_x_out_ouf_y,
                totalSteps,
                totalSteps
            ),
        )
    }.first().measure(constraints.copy(maxWidth = Constraints.Infinity))
    val currentStepText = subcompose("currentSteps") {
        Text(
            text = stringResource(
                id = StringR.string.onboarding_progress_indicator_x_out_ouf_y,
                currentStep,
                totalSteps
            ),
            textAlign = TextAlign.End
        )
    }.first().measure(constraints.copy(minWidth = largestText.width, maxWidth = Constraints.Infinity))

    // maxOf covers a current-step text wider than the reference, for example when the current step
    // has more digits than the total.
    layout(width = maxOf(largestText.width, currentStepText.width), height = currentStepText.height) {
        currentStepText.place(0, 0)
    }
}

@Composable
private fun ProgressIndicator(
    state: CircularProgressIndicatorState,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The wedge angle eases toward state.currentAngle over 300ms, so each step grows the wedge
    // smoothly instead of jumping.
    val sweepAngle by animateFloatAsState(
        targetValue = state.currentAngle,
        animationSpec = tween(STEP_UP_ANIMATION_DURATION, easing = FastOutSlowInEasing),
        label = "sweepAngleAnim",
    )
    val animatedColor by animateColorAsState(
        targetValue = color,
        animationSpec = tween(STEP_UP_ANIMATION_DURATION, easing = FastOutSlowInEasing),
        label = "colorAnim"
    )
    Canvas(
        modifier = modifier.size(progressIndicatorSize)
    ) {
        // Draws the outer ring as a stroke at the radius computed above, in the same animated
        // color as the wedge.
        drawCircle(
            color = animatedColor,
            radius = strokeRadius.toPx(),
            style = Stroke(width = progressIndicatorStrokeWidth.toPx())
        )
        // Compose measures angles clockwise from three o'clock, so 270 starts the wedge at twelve
        // o'clock. useCenter makes it a filled slice rather than an arc line.
        drawArc(
            color = animatedColor,
            startAngle = 270f,
            sweepAngle = sweepAngle,
            useCenter = true,
            topLeft = Offset(
                x = innerArcTopRightOffset.toPx(),
                y = innerArcTopRightOffset.toPx()
            ),
            size = Size(innerArcSize.toPx(), innerArcSize.toPx())
        )
    }
}

/**
 * Renders step 2 of 5 on light and dark backgrounds, so the wedge and text are shown instead of
 * the checkmark.
 */
@Preview(name = "Light Theme", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 152)
@Preview(name = "Dark Theme", showBackground = true, backgroundColor = 0xFF000000, uiMode = UI_MODE_NIGHT_YES, widthDp = 152)
@Composable
private fun OnboardingCircularProgressIndicatorPreview() {
    LegacyBrivivioTheme {
        OnboardingCircularProgressIndicator(
            state = CircularProgressIndicatorState(
                totalProgressSteps = 5,
                currentProgressStep = 2,
            )
        )
    }
}

/**
 * Current step equals total here, so these previews show the checkmark branch.
 */
@Preview(
    name = "Light Theme All Tasks completed",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
    widthDp = 152
)
@Preview(
    name = "Dark Theme All Tasks completed",
    showBackground = true,
    backgroundColor = 0xFF000000,
    uiMode = UI_MODE_NIGHT_YES,
    widthDp = 152
)
@Composable
private fun OnboardingCircularProgressIndicatorAllTasksCompletePreview() {
    LegacyBrivivioTheme {
        OnboardingCircularProgressIndicator(
            state = CircularProgressIndicatorState(
                totalProgressSteps = 5,
                currentProgressStep = 5,
            )
        )
    }
}
