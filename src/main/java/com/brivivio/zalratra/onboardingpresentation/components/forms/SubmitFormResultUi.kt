/*
 * Outcome of a form submission for the UI: success, an API failure, or validation errors with an
 * optional summary message.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

sealed interface SubmitFormResultUi {

    data class ApiError(
        val message: String?,
    ) : SubmitFormResultUi

    data object Success : SubmitFormResultUi

    data class ValidationError(
        val errorFields: List<FormFieldError>,
        val message: String?,
    ) : SubmitFormResultUi
}
