/*
 * Validates custom form fields and returns a map from field id to that field's single error.
 * Fields without an error are left out of the map. Each field's own validators are tried first,
 * and the type-specific checks run only when none of those validators reports an error. If two
 * fields share an id, toMap keeps the later pair.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.domain.checkPlainText
import com.brivivio.zalratra.onboardingpresentation.domain.createInvalidFieldValueError
import com.brivivio.zalratra.onboardingpresentation.domain.createRequiredError
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField

class ValidateCustomFieldsUseCase {

    // Dynamic validators take precedence over the built-in checks
    operator fun invoke(fields: List<CustomField>): Map<String, FormFieldError> = fields.mapNotNull { field ->
        toDynamicValidationFieldIdErrorPair(field) ?: toRequiredValidationFieldIdErrorPair(field)
    }.toMap()

    /**
     * EditText gets the plain-text check first and then the integer range check. DecimalEditText
     * gets only the plain-text check. Dropdown fails only when it is required and nothing is
     * selected. Checkbox and NumberPicker never produce an error here.
     */
    private fun toRequiredValidationFieldIdErrorPair(field: CustomField): Pair<String, FormFieldError>? = when (field) {
        is CustomField.EditText -> field.checkPlainText(field.value) ?: checkValidInteger(field, field.value)
        is CustomField.Checkbox -> null
        is CustomField.Dropdown -> if (field.isRequired && field.selectedOption == null) {
            field.createRequiredError()
        } else {
            null
        }
        is CustomField.DecimalEditText -> field.checkPlainText(field.value)
        is CustomField.DatePicker -> {
            // A required picker with a blank value is reported as missing, before any parse check
            // runs.
            if (field.isRequired && field.value.isBlank()) {
                field.createRequiredError()
            } else if (field.value.isNotBlank() && field.date == null) {
                field.createInvalidFieldValueError()
            } else {
                null
            }
        }
        is CustomField.NumberPicker -> null
    }

    private fun toDynamicValidationFieldIdErrorPair(field: CustomField): Pair<String, FormFieldError>? {
        // Validators run in list order, and the search stops at the first one that returns an
        // error.
        return field.validators.firstNotNullOfOrNull { validator ->
            validator.validate(field)?.let { field.id to it }
        }
    }

    private fun checkValidInteger(field: CustomField.EditText, value: String): Pair<String, FormFieldError>? {
        // Only Integer EditText fields are range-checked.
        if (field.dataType != CustomField.EditText.DataType.Integer) return null
        // Text that does not parse as a Long, including text beyond the Long range, gets no error
        // from this check.
        val integer = value.toLongOrNull() ?: return null
        val message = when {
            // For example, "3000000000" parses as a Long but exceeds 2147483647. The message then
            // names the field label and Int.MAX_VALUE as the upper bound.
            integer > Int.MAX_VALUE -> UiText.StringResource(
                R.string.onboarding_custom_fields_less_than_or_equal_validation_message,
                field.label,
                Int.MAX_VALUE.toString()
            )
            integer < Int.MIN_VALUE -> UiText.StringResource(
                R.string.onboarding_custom_fields_greater_than_or_equal_validation_message,
                field.label,
                Int.MIN_VALUE.toString()
            )
            else -> null
        } ?: return null
        // The field id is used both as the map key and as the error's fieldId.
        return field.id to FormFieldError(
            fieldId = field.id,
            message = message
        )
    }
}
