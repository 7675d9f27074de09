/*
 * Defines two composable lambdas for the onboarding home screen. The first stacks a heading, a
 * body text and two step cards in a padded column, each aligned to the start. The second renders
 * OnboardingHomeNextStepsView with an empty lambda as its argument.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R

val nextStepsContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(R.string.onboarding_home_next_steps_title),
            style = legacySubtitle1ListItem,
        )
        // The xs top gap sets the text below the title, and the xl bottom gap separates the text
        // block from the step cards.
        Text(
            stringResource(R.string.onboarding_home_next_steps_text),
            modifier = Modifier
                .padding(top = spacing.space_xs, bottom = spacing.space_xl),
            style = legacyBody2Regular
        )
        // Both cards share the white background. This one uses graphite1300 text and no shadow,
        // while the next uses graphite500 text with a shadow.
        StepView(
            title = stringResource(R.string.onboarding_home_next_steps_employer_title),
            subtitle = stringResource(R.string.onboarding_home_next_steps_employer_text),
            backgroundColor = legacyWhite,
            textColor = legacyGraphite1300,
            image = com.brivivio.zalratra.designsystem.R.drawable.ic_checklist,
            dropShadow = false
        )
        StepView(
            title = stringResource(R.string.onboarding_home_next_steps_start_work_title),
            subtitle = stringResource(R.string.onboarding_home_next_steps_start_work_text),
            backgroundColor = legacyWhite,
            textColor = legacyGraphite500,
            image = com.brivivio.zalratra.designsystem.R.drawable.ic_star_filled,
            dropShadow = true
        )
    }
}

/**
 * The only argument is a lambda that does nothing.
 */
val nextStepsPreview: @Composable () -> Unit = {
    OnboardingHomeNextStepsView({})
}
