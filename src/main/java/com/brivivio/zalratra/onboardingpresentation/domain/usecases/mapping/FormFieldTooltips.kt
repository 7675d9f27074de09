/*
 * Maps a form field value code to the string resource shown as its tooltip. Seven codes have a
 * tooltip, and every other code, including null, gives none.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R

internal object FormFieldTooltips {
    /**
     * Matching is exact and case sensitive, so "sex" or "Ethnicity " gives null.
     */
    fun findTooltip(valueCode: String?): UiText? = when (valueCode) {
        "Ethnicity" -> UiText.StringResource(R.string.onboarding_form_field_ethnicity_tooltip)
        "DisabilityStatus" -> UiText.StringResource(R.string.onboarding_form_field_disability_tooltip)
        "Sex" -> UiText.StringResource(R.string.onboarding_form_field_sex_tooltip)
        "SexualOrientationCode" -> UiText.StringResource(R.string.onboarding_form_field_sexual_orientation_tooltip)
        "IdentifyAsLegalGender" -> UiText.StringResource(R.string.onboarding_form_field_gender_tooltip)
        "VeteranStatus" -> UiText.StringResource(R.string.onboarding_form_field_veteran_tooltip)
        "ShouldDisplayPronouns" -> UiText.StringResource(R.string.onboarding_form_field_pronouns_tooltip)
        else -> null
    }
}
