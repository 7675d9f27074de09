/*
 * Checks a CustomField's validationValue against one rule and returns a FormFieldError carrying a
 * localized UiText message, or null when the value passes or is not of the type the rule handles.
 * The length and email rules act only on String values. RangeValidator implementations cast the
 * value to Long, BigDecimal or LocalDate and compare it with optional lower and upper Bounds, each
 * inclusive or exclusive. The shared range logic picks the message resource from which bounds
 * exist and how they are bounded. No validator changes the field it checks.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError

import java.math.BigDecimal

import kotlinx.datetime.LocalDate

sealed interface CustomFieldValidator {

    /**
     * Null means no error, and that includes a value of a type this validator does not handle, so
     * callers can run every validator on a field and keep the non-null results.
     */
    fun validate(field: CustomField): FormFieldError?

    data class Bound<T>(val value: T, val isInclusive: Boolean)

    data class MinLengthValidator(val minLength: Int) : CustomFieldValidator {

        override fun validate(field: CustomField): FormFieldError? {
            // The message is built before the check and dropped by takeIf when the value is valid,
            // so the resource arguments are the field label and the limit itself.
            val errorMessage = UiText.StringResource(
                id = R.string.onboarding_custom_fields_min_length_validation_message,
                field.label,
                minLength
            )

            // Blank values are left to the required-field check
            val isInvalid = (field.validationValue as? String)?.let { validatedValue ->
                validatedValue.isNotBlank() && validatedValue.length < minLength
            } ?: false

            // With minLength 3, "ab" gives an error, "abc" passes, and a null or non-String value
            // gives null.
            return FormFieldError(field.id, errorMessage).takeIf { isInvalid }
        }
    }

    data class MaxLengthValidator(val maxLength: Int) : CustomFieldValidator {

        override fun validate(field: CustomField): FormFieldError? {
            val errorMessage = UiText.StringResource(
                id = R.string.onboarding_custom_fields_max_length_validation_message,
                field.label,
                maxLength
            )

            // Unlike the minimum check, blank text is measured too, so "    " with maxLength 3 has
            // length 4 and fails.
            val isInvalid = (field.validationValue as? String)?.let { validatedValue ->
                validatedValue.length > maxLength
            } ?: false

            return FormFieldError(field.id, errorMessage).takeIf { isInvalid }
        }
    }

    data object EmailValidator : CustomFieldValidator {

        override fun validate(field: CustomField): FormFieldError? {
            val errorMessage = UiText.StringResource(
                id = R.string.onboarding_custom_fields_email_validation_message,
                field.label,
            )

            // The fully qualified name is needed because this nested object is also called
            // EmailValidator and would shadow the domain one; a null or non-String value counts as
            // valid.
            val isInvalid = field.validationValue?.let { value ->
                value is String && !com.brivivio.zalratra.onboardingpresentation.domain.EmailValidator.isValid(
                    value
                )
            } ?: false

            return FormFieldError(field.id, errorMessage).takeIf { isInvalid }
        }
    }

    /**
     * Implementers supply only value extraction and bound formatting, while the default validate
     * and the helpers below decide pass or fail and choose the message.
     */
    interface RangeValidator<T : Comparable<T>> : CustomFieldValidator {
        val minValue: Bound<T>?
        val maxValue: Bound<T>?

        fun getSupportedValidationValue(field: CustomField): T?

        fun Bound<T>.toFormattedString(): String

        /**
         * The case with both bounds must come first, because the single-bound cases would also
         * match it. The !! operators are needed because interface properties cannot be smart-cast
         * after the null checks. An unsupported value type gives null.
         */
        override fun validate(field: CustomField): FormFieldError? {
            return getSupportedValidationValue(field)?.let { validationValue ->
                when {
                    maxValue != null && minValue != null -> validateRange(
                        field,
                        validationValue,
                        minValue!!,
                        maxValue!!
                    )

                    maxValue != null -> validateMaxValue(
                        field,
                        validationValue,
                        maxValue!!
                    )

                    minValue != null -> validateMinValue(
                        field,
                        validationValue,
                        minValue!!
                    )

                    else -> null
                }
            }
        }

        fun validateRange(
            field: CustomField,
            value: T,
            minValue: Bound<T>,
            maxValue: Bound<T>
        ): FormFieldError? {
            // A value must satisfy both bounds, and each bound is checked with its own inclusive
            // flag.
            val isValidValue = isValidMaxValue(maxValue, value) && isValidMinValue(minValue, value)

            return if (isValidValue) {
                null
            } else {
                // The message is chosen from the two inclusive flags. With min 1 inclusive and max
                // 10 exclusive, the first two cases fail and maxValue is not inclusive, so the
                // left-inclusive message is used. A value of 10 fails because 10 < 10 is false,
                // and the message gets the label, "1" and "10".
                val errorMessageId = when {
                    maxValue.isInclusive && minValue.isInclusive -> {
                        R.string.onboarding_custom_fields_between_inclusive_validation_message
                    }

                    !maxValue.isInclusive && !minValue.isInclusive -> {
                        R.string.onboarding_custom_fields_between_exclusive_validation_message
                    }

                    maxValue.isInclusive -> {
                        R.string.onboarding_custom_fields_between_right_inclusive_validation_message
                    }

                    else -> {
                        R.string.onboarding_custom_fields_between_left_inclusive_validation_message
                    }
                }

                FormFieldError(
                    field.id,
                    UiText.StringResource(
                        id = errorMessageId,
                        field.label,
                        minValue.toFormattedString(),
                        maxValue.toFormattedString()
                    )
                )
            }
        }

        fun validateMinValue(
            field: CustomField,
            value: T,
            minValue: Bound<T>
        ): FormFieldError? {
            val isValidValue = isValidMinValue(minValue, value)

            return if (isValidValue) {
                null
            } else {
                // With min 5 exclusive, the value 5 fails because 5 > 5 is false, and the error
                // uses the strict greater-than message.
                val errorMessageId = if (minValue.isInclusive) {
                    R.string.onboarding_custom_fields_greater_than_or_equal_validation_message
                } else {
                    R.string.onboarding_custom_fields_greater_than_validation_message
                }

                FormFieldError(
                    field.id, UiText.StringResource(
                        id = errorMessageId,
                        field.label,
                        minValue.toFormattedString()
                    )
                )
            }
        }

        fun validateMaxValue(
            field: CustomField,
            value: T,
            maxValue: Bound<T>
        ): FormFieldError? {
            val isValidValue = isValidMaxValue(maxValue, value)

            return if (isValidValue) {
                null
            } else {
                // With max 5 inclusive, the value 6 fails because 6 <= 5 is false, and the error
                // uses the less-than-or-equal message with "5".
                val errorMessageId = if (maxValue.isInclusive) {
                    R.string.onboarding_custom_fields_less_than_or_equal_validation_message
                } else {
                    R.string.onboarding_custom_fields_less_than_validation_message
                }

                FormFieldError(
                    field.id,
                    UiText.StringResource(
                        id = errorMessageId,
                        field.label,
                        maxValue.toFormattedString()
                    )
                )
            }
        }

        /**
         * Comparison goes through compareTo, so for BigDecimal the scale is ignored and 1.0 equals
         * 1.00 at an inclusive bound.
         */
        private fun isValidMinValue(minValue: Bound<T>, value: T): Boolean {
            return if (minValue.isInclusive) {
                value >= minValue.value
            } else {
                value > minValue.value
            }
        }

        private fun isValidMaxValue(maxValue: Bound<T>, value: T): Boolean {
            return if (maxValue.isInclusive) {
                value <= maxValue.value
            } else {
                value < maxValue.value
            }
        }

        data class IntRangeValidator(
            override val minValue: Bound<Long>?,
            override val maxValue: Bound<Long>?
        ) : RangeValidator<Long> {

            override fun getSupportedValidationValue(field: CustomField): Long? {
                // Only a boxed Long survives the cast, so an Int or String validationValue yields
                // null and the field is not range-checked.
                return field.validationValue as? Long
            }

            override fun Bound<Long>.toFormattedString(): String {
                return value.toString()
            }
        }

        data class DecimalRangeValidator(
            override val minValue: Bound<BigDecimal>?,
            override val maxValue: Bound<BigDecimal>?
        ) : RangeValidator<BigDecimal> {

            override fun getSupportedValidationValue(field: CustomField): BigDecimal? {
                // Only a BigDecimal value is range-checked here; a Long or Double value yields
                // null and passes.
                return field.validationValue as? BigDecimal
            }

            override fun Bound<BigDecimal>.toFormattedString(): String {
                return toFormattedAmountString(value)
            }
        }

        data class DateRangeValidator(
            override val minValue: Bound<LocalDate>?,
            override val maxValue: Bound<LocalDate>?
        ) : RangeValidator<LocalDate> {

            override fun getSupportedValidationValue(field: CustomField): LocalDate? {
                // Dates are compared in calendar order through LocalDate's Comparable
                // implementation.
                return field.validationValue as? LocalDate
            }

            override fun Bound<LocalDate>.toFormattedString(): String {
                // The date bound is formatted with DateStyle.ShortWithYear when the bound appears
                // in an error message.
                return value.format(DateStyle.ShortWithYear)
            }
        }
    }
}
