/*
 * Wraps a custom form field with its optional validation error and IME action for display in a
 * form.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.ui.text.input.ImeAction

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField

data class CustomFieldUi(
    val field: CustomField,
    private val formFieldError: FormFieldError?,
    val imeAction: ImeAction = ImeAction.None,
) {
    val id: String = field.id
    /**
     * hasError and error both come from formFieldError, so a null error means no error flag and no
     * message.
     */
    val hasError: Boolean = formFieldError.isNotNull()
    val error: UiText? = formFieldError?.message
}
