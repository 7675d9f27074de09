/*
 * Builds form field errors keyed by field id and checks plain text values against the required
 * rule.
 */
package com.brivivio.zalratra.onboardingpresentation.domain

import androidx.annotation.StringRes
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField

/**
 * Returns id paired with the error; the field's label travels with errorResId inside
 * UiText.StringResource.
 */
fun BaseFormField.createError(@StringRes errorResId: Int): Pair<String, FormFieldError> {
    return id to FormFieldError(
        fieldId = id,
        message = UiText.StringResource(
            errorResId,
            label
        )
    )
}

fun BaseFormField.createRequiredError() =
    createError(R.string.onboarding_form_field_required_error)

internal fun BaseFormField.createInvalidFieldValueError() =
    createError(R.string.onboarding_form_field_value_not_valid_error)

internal fun BaseFormField.checkPlainText(value: String): Pair<String, FormFieldError>? {
    // Only blank values of required fields fail; optional fields and non-blank text return null,
    // meaning no error.
    if (this.isRequired && value.isBlank()) {
        return this.createRequiredError()
    }
    return null
}
