/*
 * Pairs a form field's id with the error message to show for it.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.designsystem.utils.UiText

data class FormFieldError(
    val fieldId: String,
    val message: UiText
)
