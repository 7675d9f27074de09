/*
 * Wraps a field's UI state with its error flag; id reads from the field, and error is null without
 * an error.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.designsystem.utils.UiText

data class FormFieldUi(
    val formField: FormFieldWithUiState,
    val hasError: Boolean,
    private val formFieldError: FormFieldError?,
) {
    val id: String
        get() = formField.field.id
    val error: UiText? = formFieldError?.message
}
