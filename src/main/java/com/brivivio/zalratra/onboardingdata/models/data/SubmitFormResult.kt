/*
 * Outcome of a form submission: success, per-field validation errors, or an API error.
 */
package com.brivivio.zalratra.onboardingdata.models.data

sealed interface SubmitFormResult {

    data object Success : SubmitFormResult

    data class ValidationError(
        val errorFields: List<FormFieldValidationError>
    ) : SubmitFormResult

    data class ApiError(val message: String?) : SubmitFormResult
}
