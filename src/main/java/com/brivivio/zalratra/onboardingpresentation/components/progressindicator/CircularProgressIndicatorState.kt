package com.brivivio.zalratra.onboardingpresentation.components.progressindicator

import androidx.compose.ui.graphics.Color

private const val FULL_CIRCLE_ANGLE = 360f

/** Percentage the ring shows at zero progress. */
private const val PERCENTAGE_AT_ZERO_PROGRESS = .05f

/**
 * State for [OnboardingCircularProgressIndicator].
 *
 * @param totalProgressSteps How many steps the progress contains.
 * @param currentProgressStep Current step of the progress.
 * @param currentStepColor Color overriding the configured color for the current step.
 */
data class CircularProgressIndicatorState(
    val totalProgressSteps: Int = 1,
    val currentProgressStep: Int = 0,
    val currentStepColor: Color? = null,
) {
    /**
     * Zero total steps counts as complete (1f) instead of dividing by zero. Nothing clamps this,
     * so a step above the total gives more than 1.
     */
    private val currentPercentage: Float =
        if (totalProgressSteps == 0) 1f else currentProgressStep.toFloat() / totalProgressSteps.toFloat()

    // The ring is partly filled even at zero progress and still reaches a full circle at 100%.
    private val currentPercentageWithOffsetAtZero: Float =
        currentPercentage * (1f - PERCENTAGE_AT_ZERO_PROGRESS) + PERCENTAGE_AT_ZERO_PROGRESS

    /**
     * Examples: step 0 of 4 gives 0.05 × 360 = 18°, and step 2 of 4 gives (0.5 × 0.95 + 0.05) ×
     * 360 = 189°.
     */
    val currentAngle: Float = currentPercentageWithOffsetAtZero * FULL_CIRCLE_ANGLE

    fun getCurrentColor(config: CircularProgressIndicatorConfig): Color {
        // The color follows the raw percentage, not the offset one used for the angle.
        return currentStepColor ?: config.colors.getColor(currentPercentage)
    }
}
