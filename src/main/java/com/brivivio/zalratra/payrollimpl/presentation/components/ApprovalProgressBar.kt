/*
 * Draws an approval step indicator: an animated ring while steps remain, and a tinted completion
 * icon once currentStep equals totalSteps. The ring's value lives in a remembered Animatable. A
 * keyed effect drives that value toward currentStep / totalSteps, so the indicator itself only
 * reads progress.value. Two previews render the in-progress branch and the complete branch.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategorical4
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalSuccess
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.payrollimpl.R
import com.brivivio.zalratra.payroll.R as PayrollR

/**
 * Circular progress of [currentStep] out of [totalSteps], animated from 0.
 * Shows a completion icon once all steps are done.
 */
@Composable
internal fun ApprovalProgressBar(
    totalSteps: Int,
    currentStep: Int,
    modifier: Modifier = Modifier,
) {
    // Only equal counts take the icon branch, including 0 and 0, so the ring is drawn while the
    // counts differ.
    if (totalSteps != currentStep) {
        // Remembered so the value survives recomposition. It starts at 0 on entry into this
        // branch, and later step changes animate from wherever it currently sits.
        val progress = remember { Animatable(0f) }

        // Keyed on the step counts, this re-runs when either changes and animates from the
        // current progress to the new target.
        LaunchedEffect(currentStep, totalSteps) {
            // Converting to Float first avoids integer division. For example, step 1 of 3 targets
            // about 0.333 rather than 0.
            progress.animateTo(
                targetValue = currentStep.toFloat() / totalSteps,
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing,
                ),
            )
        }

        CircularProgressIndicator(
            progress = progress.value,
            modifier = modifier.size(40.dp),
            color = legacyCategorical4,
            backgroundColor = legacyBorderInactive,
            strokeCap = StrokeCap.Round,
        )
    } else {
        // This branch replaces the ring entirely, so the remembered Animatable leaves composition
        // here and restarts at 0 if the ring branch returns.
        Icon(
            painter = painterResource(R.drawable.ic_payroll_progress_complete),
            contentDescription = stringResource(PayrollR.string.payroll_detail_all_approved),
            tint = legacyCategoricalSuccess,
            modifier = modifier.size(LegacyIconSize.default40),
        )
    }
}

/**
 * Step 0 of 3 shows the ring at zero progress.
 */
@Preview
@Composable
private fun ApprovalProgressBarPreview() {
    LegacyBrivivioTheme {
        ApprovalProgressBar(
            totalSteps = 3,
            currentStep = 0,
        )
    }
}

/**
 * Step 3 of 3 shows the completion icon.
 */
@Preview
@Composable
private fun ApprovalProgressBarCompletePreview() {
    LegacyBrivivioTheme {
        ApprovalProgressBar(
            totalSteps = 3,
            currentStep = 3,
        )
    }
}
