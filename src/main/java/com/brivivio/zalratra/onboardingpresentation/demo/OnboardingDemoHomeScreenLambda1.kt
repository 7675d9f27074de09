/*
 * Supplies the onboarding demo screen's top bar title as an extension on PctyTopBarLabelContent,
 * rendering this module's localized onboarding_demo_title string in the legacy dark text color.
 */
package com.brivivio.zalratra.onboardingpresentation.demo

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.onboardingpresentation.R

@Composable
internal fun PctyTopBarLabelContent.OnboardingDemoTitle() = PctyTopBarStyledTextLabel(
    text = stringResource(R.string.onboarding_demo_title),
    color = textDark
)
