/*
 * Supplies the symmetry form's top bar title as a composable lambda run with
 * PctyTopBarLabelContent as receiver, drawing the localized form title in the legacyTextDark
 * color.
 */
package com.brivivio.zalratra.onboardingpresentation.symmetry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.onboardingpresentation.R

val symmetryFormTitleLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarStyledTextLabel(
        label = stringResource(R.string.onboarding_symmetry_form_title),
        color = legacyTextDark
    )
}
