/*
 * Converts a data-layer SubmitFormResult into SubmitFormResultUi, for standard form fields and for
 * custom fields. Both public functions delegate to mapValidationError, which passes Success and
 * ApiError through and calls the given lambda only for validation errors. Each lambda matches
 * server error ids to known fields, turns matches into FormFieldError entries and picks one
 * error's text as the overall message.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.FormFieldValidationError
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

fun SubmitFormResult.toSubmitFormResultUi(
    formFields: List<FormField>
): SubmitFormResultUi {
    return mapValidationError(this) { validationError ->
        val errorFields = validationError.errorFields
            .mapNotNull { errorField ->
                val formField =
                    formFields.firstOrNull { errorField.id == it.propertyCode.propertyName || errorField.id == it.label.trim() }
                        ?: return@mapNotNull null

                FormFieldError(formField.id, UiText.DynamicString(errorField.errorMessage))
            }

        // An error not tied to any known property or form field label is preferred as the message
        val standardPropertyNames = FormField.PropertyCode.entries.map { it.propertyName }
        val formFieldLabels = formFields.map { it.label.trim() }
        val nonFormFieldError =
            validationError.errorFields.firstOrNull { it.id !in standardPropertyNames && it.id !in formFieldLabels }

        SubmitFormResultUi.ValidationError(
            errorFields = errorFields,
            message = nonFormFieldError?.errorMessage
                ?: validationError.errorFields.firstOrNull()?.errorMessage,
        )
    }
}

private fun mapValidationError(
    submitFormResult: SubmitFormResult,
    onValidationError: (SubmitFormResult.ValidationError) -> SubmitFormResultUi.ValidationError,
): SubmitFormResultUi {
    // Used as an expression, this when must cover every SubmitFormResult subtype.
    return when (submitFormResult) {
        is SubmitFormResult.ApiError -> SubmitFormResultUi.ApiError(submitFormResult.message)
        is SubmitFormResult.Success -> SubmitFormResultUi.Success
        is SubmitFormResult.ValidationError -> onValidationError(submitFormResult)
    }
}

fun SubmitFormResult.toSubmitCustomFieldsFormResultUi(customFields: List<CustomField>): SubmitFormResultUi {
    return mapValidationError(this) { validationError ->
        val unMappedErrors = mutableListOf<FormFieldValidationError>()

        val mappedErrors = validationError.errorFields.mapNotNull { errorField ->
            val customField = customFields.firstOrNull { it.id == errorField.id }
            if (customField != null) {
                FormFieldError(
                    fieldId = customField.id,
                    message = UiText.DynamicString(errorField.errorMessage)
                )
            } else {
                unMappedErrors.add(errorField)
                null
            }
        }

        if (unMappedErrors.isNotEmpty()) {
            // Only the first unmatched error is logged, even when several exist.
            val errorField = unMappedErrors.first()
            Logger.warning(
                "Unmapped field error" +
                        " id:${errorField.id}" +
                        " error:${errorField.errorMessage}" +
                        " :SubmitFormResult#${SubmitFormResult::toSubmitCustomFieldsFormResultUi.name}",
                LogCategory.Onboarding
            )
        }

        SubmitFormResultUi.ValidationError(
            errorFields = mappedErrors,
            message = unMappedErrors.firstOrNull()?.errorMessage
        )
    }
}
