/*
 * Turns custom-field DTOs into the form models the onboarding screens render, or into null when a
 * field cannot be shown. mapCustomField chooses a builder from the input type, and for text boxes
 * also from the data type. Each builder checks that the data type suits its widget, gets its
 * validators from mapValidators, and derives widget limits from them, such as the maximum length,
 * number picker bounds or date limits. mapValidators turns each validation strategy into a
 * CustomFieldValidator, drops any rule whose values do not parse, and then merges the range rules
 * for the field's data type into a single validator. Failures return null and are logged, at
 * warning level for required fields and info level otherwise.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto.DataTypeDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto.DisplayTypeDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto.FieldDefinitionValidationDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto.InputTypeDto
import com.brivivio.zalratra.onboardingdata.models.dto.CustomFieldsTaskDto.ValidationStrategyDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomField
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomFieldValidator
import com.brivivio.zalratra.onboardingpresentation.domain.model.CustomFieldValidator.Bound
import java.math.BigDecimal
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * Used as maxLength for every Integer EditText. No validator can change it, unlike the String
 * case, which reads its length from a MaxLengthValidator.
 */
private const val MAX_INTEGER_INPUT_LENGTH = 11

/**
 * Entry point. The id check comes first, so when a builder is reached through here
 * fieldDefinition.id is non-null, and the `?: ""` fallbacks in the builders do not apply. Returns
 * null, after logging, for a missing id, an unsupported input type, or any builder that rejects
 * the field.
 */
internal fun CustomFieldsTaskDto.CustomFieldDto.mapCustomField(): CustomField? {
    if (fieldDefinition.id == null) {
        logMappingError(message = "CustomFieldMapping#mapCustomField: fieldDefinitionId is null")
        return null
    }

    // A TextBox is routed by data type: Date becomes a DatePicker, Decimal a DecimalEditText, and
    // everything else goes to toEditText, which accepts only String and Integer. A DatePicker
    // input type goes to the same date builder, which then requires the Date data type.
    return when (fieldDefinition.dataType.inputType) {
        InputTypeDto.TextBox -> {
            when (fieldDefinition.dataType.dataType) {
                DataTypeDto.Date -> toDatePicker()
                DataTypeDto.Decimal -> toDecimalEditText()
                else -> toEditText()
            }
        }

        InputTypeDto.NumberPicker -> toNumberPicker()
        InputTypeDto.Dropdown -> toDropdown()
        InputTypeDto.DatePicker -> toDatePicker()
        InputTypeDto.Checkbox -> toCheckbox()
        else -> {
            logMappingError(message = "CustomFieldMapping#mapCustomField: Unsupported input type: ${fieldDefinition.dataType.inputType}")
            null
        }
    }
}

/**
 * Builds a free-text field. A data type other than String or Integer, or a missing display type,
 * aborts with null through the non-local returns inside the when branches. value seeds both the
 * current and the default value, with null becoming an empty string.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.toEditText(): CustomField.EditText? {
    val dataType: CustomField.EditText.DataType = when (fieldDefinition.dataType.dataType) {
        DataTypeDto.String -> CustomField.EditText.DataType.String
        DataTypeDto.Integer -> CustomField.EditText.DataType.Integer
        else -> {
            logMappingError(message = "CustomFieldMapping#toEditText: Unsupported data type: ${fieldDefinition.dataType.dataType}")
            return null
        }
    }

    // This when has no else branch, so it must list every DisplayTypeDto value plus null. A new
    // enum value will not compile until it is mapped here. Currency, None and Unknown all fall
    // back to the default keyboard.
    val displayType = when (fieldDefinition.dataType.displayType) {
        DisplayTypeDto.PhoneNumber -> CustomField.EditText.DisplayType.PhoneNumber
        DisplayTypeDto.None,
        DisplayTypeDto.Unknown,
        DisplayTypeDto.Currency -> CustomField.EditText.DisplayType.Default

        null -> {
            logMappingError(message = "CustomFieldMapping#toEditText: Missing display type")
            return null
        }
    }

    val validators = fieldDefinition.mapValidators()
    return CustomField.EditText(
        id = fieldDefinition.id ?: "",
        value = value ?: "",
        isRequired = isFieldRequired(),
        label = fieldDefinition.label ?: "",
        defaultValue = value ?: "",
        resourceOwnerType = fieldDefinition.resourceOwnerType,
        resourceOwnerId = fieldDefinition.resourceOwnerId,
        validators = validators,
        dataType = dataType,
        displayType = displayType,
        maxLength = when (dataType) {
            // Reads the first MaxLengthValidator in the already mapped list. With no such
            // validator, or when its value did not parse as an Int, maxLength is null.
            CustomField.EditText.DataType.String -> validators.filterIsInstance<CustomFieldValidator.MaxLengthValidator>().firstOrNull()?.maxLength
            CustomField.EditText.DataType.Integer -> MAX_INTEGER_INPUT_LENGTH
        },
    )
}

/**
 * No data type check is made here, because mapCustomField only calls this for a TextBox whose data
 * type is Decimal. mapValidators therefore merges any decimal range rules into a single
 * DecimalRangeValidator.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.toDecimalEditText(): CustomField.DecimalEditText {
    return CustomField.DecimalEditText(
        id = fieldDefinition.id ?: "",
        value = value ?: "",
        isRequired = isFieldRequired(),
        label = fieldDefinition.label ?: "",
        defaultValue = value ?: "",
        resourceOwnerType = fieldDefinition.resourceOwnerType,
        resourceOwnerId = fieldDefinition.resourceOwnerId,
        validators = fieldDefinition.mapValidators(),
    )
}

/**
 * The same mapping problem is logged more loudly for required fields. A dropped optional field
 * only rates info, while a dropped required field is a warning.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.logMappingError(message: String) {
    if (isFieldRequired()) {
        Logger.warning(
            message = message,
            category = LogCategory.Onboarding,
        )
    } else {
        Logger.info(
            message = message,
            category = LogCategory.Onboarding,
        )
    }
}

/**
 * A field counts as required exactly when one of its validations uses the NotEmptyValidator
 * strategy. Null validations give false. Every builder and logMappingError depend on this, so
 * changing it affects both which fields are mandatory and the log level.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.isFieldRequired(): Boolean {
    return fieldDefinition.dataType.validations
        ?.any { it.validationStrategy == ValidationStrategyDto.NotEmptyValidator }
        ?: false
}

/**
 * Only Integer data is accepted. The merged IntRangeValidator gives the picker bounds. Without
 * range rules, or with a bound outside the Int range, the picker falls back to Int.MIN_VALUE and
 * Int.MAX_VALUE.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.toNumberPicker(): CustomField.NumberPicker? {
    if (fieldDefinition.dataType.dataType != DataTypeDto.Integer) {
        logMappingError(message = "CustomFieldMapping#toNumberPicker: Unsupported data type: ${fieldDefinition.dataType.dataType}")
        return null
    }

    val validators = fieldDefinition.mapValidators()
    return CustomField.NumberPicker(
        id = fieldDefinition.id ?: "",
        value = value ?: "",
        isRequired = isFieldRequired(),
        label = fieldDefinition.label ?: "",
        defaultValue = value ?: "",
        resourceOwnerType = fieldDefinition.resourceOwnerType,
        resourceOwnerId = fieldDefinition.resourceOwnerId,
        validators = validators,
        minValue = findMinIntValue(validators = validators).toIntOrMin(),
        maxValue = findMaxIntValue(validators = validators).toIntOrMax(),
    )
}

/**
 * Bounds are parsed as Long, so they must be narrowed before being used as an Int. Null or
 * out-of-range values become Int.MIN_VALUE. For example, 3_000_000_000 gives Int.MIN_VALUE, while
 * 42 gives 42.
 */
private fun Long?.toIntOrMin(): Int {
    return if (this == null || !isValidInt()) {
        Int.MIN_VALUE
    } else {
        this.toInt()
    }
}

/**
 * Mirrors toIntOrMin, but the fallback for null or out-of-range values is Int.MAX_VALUE. For
 * example, -5_000_000_000 gives Int.MAX_VALUE.
 */
private fun Long?.toIntOrMax(): Int {
    return if (this == null || !isValidInt()) {
        Int.MAX_VALUE
    } else {
        this.toInt()
    }
}

/**
 * Turns every lower bound into an inclusive one and keeps the largest, which is the tightest.
 * Exclusive bounds step up by one: ">5" becomes 6. Bounds ">5" and ">=3" give 6 and 3, so the
 * result is 6. With no lower bound the result is Int.MIN_VALUE as a Long.
 */
private fun findMinIntValue(validators: List<CustomFieldValidator>): Long {
    return validators.filterIsInstance<CustomFieldValidator.RangeValidator.IntRangeValidator>()
        .mapNotNull { it.minValue?.let { if (it.isInclusive) it.value else it.value + 1 } }.maxOrNull() ?: Int.MIN_VALUE.toLong()
}

/**
 * Turns every upper bound into an inclusive one and keeps the smallest. Exclusive bounds step down
 * by one: "<10" becomes 9. Bounds "<10" and "<=7" give 9 and 7, so the result is 7. With no upper
 * bound the result is Int.MAX_VALUE as a Long.
 */
private fun findMaxIntValue(validators: List<CustomFieldValidator>): Long {
    return validators.filterIsInstance<CustomFieldValidator.RangeValidator.IntRangeValidator>()
        .mapNotNull { it.maxValue?.let { if (it.isInclusive) it.value else it.value - 1 } }.minOrNull() ?: Int.MAX_VALUE.toLong()
}

/**
 * Gives the latest date the picker may allow. An exclusive bound moves back one day, so "before
 * 2000-01-10" becomes 2000-01-09, and the earliest of these dates wins. The result is null when no
 * DateRangeValidator has an upper bound.
 */
private fun findMaxDateValue(validators: List<CustomFieldValidator>): LocalDate? {
    return validators.filterIsInstance<CustomFieldValidator.RangeValidator.DateRangeValidator>()
        .mapNotNull { it.maxValue?.let { if (it.isInclusive) it.value else it.value.minus(DatePeriod(days = 1)) } }.minOrNull()
}

/**
 * Gives the earliest date the picker may allow. An exclusive bound moves forward one day, and the
 * latest of these dates wins. The result is null when no DateRangeValidator has a lower bound.
 */
private fun findMinDateValue(validators: List<CustomFieldValidator>): LocalDate? {
    return validators.filterIsInstance<CustomFieldValidator.RangeValidator.DateRangeValidator>()
        .mapNotNull { it.minValue?.let { if (it.isInclusive) it.value else it.value.plus(DatePeriod(days = 1)) } }.maxOrNull()
}

/**
 * Dropdowns need the StringKey data type. Options are collected from every validation, not only
 * from one strategy, and keep their order.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.toDropdown(): CustomField.Dropdown? {
    if (fieldDefinition.dataType.dataType != DataTypeDto.StringKey) {
        logMappingError(message = "CustomFieldMapping#toDropdown: Unsupported data type: ${fieldDefinition.dataType.dataType}")
        return null
    }

    // An option without a key is skipped, because the key becomes the option code. A missing
    // display value only empties the name. Two validations that both list options add all of them,
    // duplicates included.
    val options = fieldDefinition.dataType.validations.orEmpty()
        .flatMap { it.options.orEmpty() }
        .mapNotNull { option ->
            option.key?.let { validKey ->
                BaseFormField.Option.Dynamic(
                    code = validKey,
                    name = option.value ?: "",
                )
            }
        }
        .toImmutableList()

    // A dropdown with nothing to choose from is rejected rather than shown empty. This also covers
    // the case where every option lacked a key.
    if (options.isEmpty()) {
        logMappingError(message = "CustomFieldMapping#toDropdown: Options are missing")
        return null
    }

    return CustomField.Dropdown(
        id = fieldDefinition.id ?: "",
        value = value ?: "",
        isRequired = isFieldRequired(),
        label = fieldDefinition.label ?: "",
        defaultValue = value ?: "",
        resourceOwnerType = fieldDefinition.resourceOwnerType,
        resourceOwnerId = fieldDefinition.resourceOwnerId,
        validators = fieldDefinition.mapValidators(),
        options = options,
    )
}

/**
 * Requires the Date data type, whether the route came from a DatePicker or from a Date TextBox.
 * minDate and maxDate come from the merged DateRangeValidator and are null when there is no
 * matching bound.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.toDatePicker(): CustomField.DatePicker? {
    if (fieldDefinition.dataType.dataType != DataTypeDto.Date) {
        logMappingError(message = "CustomFieldMapping#toDatePicker: Unsupported data type: ${fieldDefinition.dataType.dataType}")
        return null
    }

    val validators = fieldDefinition.mapValidators()
    return CustomField.DatePicker(
        id = fieldDefinition.id ?: "",
        value = value ?: "",
        isRequired = isFieldRequired(),
        label = fieldDefinition.label ?: "",
        defaultValue = value ?: "",
        resourceOwnerType = fieldDefinition.resourceOwnerType,
        resourceOwnerId = fieldDefinition.resourceOwnerId,
        validators = validators,
        maxDate = findMaxDateValue(validators),
        minDate = findMinDateValue(validators),
    )
}

/**
 * Requires the Boolean data type. The stored string becomes checked only when it reads "true",
 * ignoring case. Any other text, or null, leaves the box unchecked, and that state is also used as
 * the default value.
 */
private fun CustomFieldsTaskDto.CustomFieldDto.toCheckbox(): CustomField.Checkbox? {
    if (fieldDefinition.dataType.dataType != DataTypeDto.Boolean) {
        logMappingError(message = "CustomFieldMapping#toCheckbox: Unsupported data type: ${fieldDefinition.dataType.dataType}")
        return null
    }

    val checked = value.toBoolean()
    return CustomField.Checkbox(
        id = fieldDefinition.id ?: "",
        isRequired = isFieldRequired(),
        label = fieldDefinition.label ?: "",
        value = checked,
        resourceOwnerType = fieldDefinition.resourceOwnerType,
        resourceOwnerId = fieldDefinition.resourceOwnerId,
        validators = fieldDefinition.mapValidators(),
        defaultValue = checked,
    )
}

/**
 * Generic comparison strategies, such as LessThanValidator or InclusiveBetweenValidator, build the
 * validator kind that matches the field's data type, and yield null for any other data type. Typed
 * strategies, such as LessThanIntValidator, always build their own kind. A value that is missing
 * or does not parse yields null, and mapNotNull drops that rule. Null validations give an empty
 * list.
 */
private fun CustomFieldsTaskDto.FieldDefinitionDto.mapValidators(): List<CustomFieldValidator> {
    return dataType.validations?.mapNotNull { validation ->
        when (validation.validationStrategy) {
            // The length must parse as an Int. For example, "abc" or "99999999999" yields null,
            // and the rule is dropped.
            ValidationStrategyDto.MaxLengthValidator -> validation.validationValue?.toIntOrNull()
                ?.let { value -> CustomFieldValidator.MaxLengthValidator(value) }

            ValidationStrategyDto.MinLengthValidator -> validation.validationValue?.toIntOrNull()
                ?.let { value -> CustomFieldValidator.MinLengthValidator(value) }

            ValidationStrategyDto.EmailValidator -> CustomFieldValidator.EmailValidator

            ValidationStrategyDto.InclusiveBetweenValidator -> {
                when (dataType.dataType) {
                    DataTypeDto.Integer -> validation.mapInclusiveBetweenIntValidator()
                    DataTypeDto.Decimal -> validation.mapInclusiveBetweenDecimalValidator()
                    DataTypeDto.Date -> validation.mapInclusiveBetweenDateValidator()
                    else -> null
                }
            }
            ValidationStrategyDto.ExclusiveBetweenValidator -> {
                when (dataType.dataType) {
                    DataTypeDto.Integer -> validation.mapExclusiveBetweenIntValidator()
                    DataTypeDto.Decimal -> validation.mapExclusiveBetweenDecimalValidator()
                    DataTypeDto.Date -> validation.mapExclusiveBetweenDateValidator()
                    else -> null
                }
            }
            ValidationStrategyDto.LessThanOrEqualToValidator -> {
                when (dataType.dataType) {
                    DataTypeDto.Date -> validation.mapLessThanOrEqualToDate()
                    DataTypeDto.Decimal -> validation.mapLessThanOrEqualToDecimal()
                    DataTypeDto.Integer -> validation.mapLessThanOrEqualToInt()
                    else -> null
                }
            }
            ValidationStrategyDto.LessThanValidator -> {
                when (dataType.dataType) {
                    DataTypeDto.Date -> validation.mapLessThanDate()
                    DataTypeDto.Decimal -> validation.mapLessThanDecimal()
                    DataTypeDto.Integer -> validation.mapLessThanInt()
                    else -> null
                }
            }
            ValidationStrategyDto.GreaterThanOrEqualToValidator -> {
                when (dataType.dataType) {
                    DataTypeDto.Date -> validation.mapGreaterThanOrEqualToDate()
                    DataTypeDto.Decimal -> validation.mapGreaterThanOrEqualToDecimal()
                    DataTypeDto.Integer -> validation.mapGreaterThanOrEqualToInt()
                    else -> null
                }
            }
            ValidationStrategyDto.GreaterThanValidator -> {
                when (dataType.dataType) {
                    DataTypeDto.Date -> validation.mapGreaterThanDate()
                    DataTypeDto.Decimal -> validation.mapGreaterThanDecimal()
                    DataTypeDto.Integer -> validation.mapGreaterThanInt()
                    else -> null
                }
            }
            // Typed strategies ignore the field's data type. An Int rule on a Date field still
            // produces an IntRangeValidator, which the combining step then passes through
            // unmerged, because only the kind matching the data type is merged.
            ValidationStrategyDto.LessThanIntValidator -> validation.mapLessThanInt()
            ValidationStrategyDto.LessThanDecimalValidator -> validation.mapLessThanDecimal()
            ValidationStrategyDto.LessThanDateTimeValidator -> validation.mapLessThanDate()
            ValidationStrategyDto.GreaterThanIntValidator -> validation.mapGreaterThanInt()
            ValidationStrategyDto.GreaterThanDecimalValidator -> validation.mapGreaterThanDecimal()
            ValidationStrategyDto.GreaterThanDateTimeValidator -> validation.mapGreaterThanDate()
            ValidationStrategyDto.LessThanOrEqualToIntValidator -> validation.mapLessThanOrEqualToInt()
            ValidationStrategyDto.LessThanOrEqualToDateTimeValidator -> validation.mapLessThanOrEqualToDate()
            ValidationStrategyDto.LessThanOrEqualToDecimalValidator -> validation.mapLessThanOrEqualToDecimal()
            ValidationStrategyDto.GreaterThanOrEqualToIntValidator -> validation.mapGreaterThanOrEqualToInt()
            ValidationStrategyDto.GreaterThanOrEqualToDecimalValidator -> validation.mapGreaterThanOrEqualToDecimal()
            ValidationStrategyDto.GreaterThanOrEqualToDateTimeValidator -> validation.mapGreaterThanOrEqualToDate()
            ValidationStrategyDto.ExclusiveBetweenIntValidator -> validation.mapExclusiveBetweenIntValidator()
            ValidationStrategyDto.ExclusiveBetweenDecimalValidator -> validation.mapExclusiveBetweenDecimalValidator()
            ValidationStrategyDto.ExclusiveBetweenDateTimeValidator -> validation.mapExclusiveBetweenDateValidator()
            ValidationStrategyDto.InclusiveBetweenIntValidator -> validation.mapInclusiveBetweenIntValidator()
            ValidationStrategyDto.InclusiveBetweenDecimalValidator -> validation.mapInclusiveBetweenDecimalValidator()
            ValidationStrategyDto.InclusiveBetweenDateTimeValidator -> validation.mapInclusiveBetweenDateValidator()
            else -> null
        }
    }
        ?.combineRangeValidators(dataType.dataType)
        ?: emptyList()
}

// Merges the range validators matching the data type into a single one with the tightest bounds.
private fun List<CustomFieldValidator>.combineRangeValidators(dataType: DataTypeDto?): List<CustomFieldValidator> {
    // Any other data type, including null, returns the list unchanged and unmerged.
    return when (dataType) {
        DataTypeDto.Date -> combineDateRangeValidators()
        DataTypeDto.Decimal -> combineDecimalRangeValidators()
        DataTypeDto.Integer -> combineIntRangeValidators()
        else -> this
    }
}

/**
 * Separates the IntRangeValidators from the other validators, then rebuilds a single
 * IntRangeValidator from the largest lower value and the smallest upper value. The other
 * validators follow it in their original order. Inclusivity does not affect the choice, and on a
 * tie the first bound in the list is kept. For example, lower bounds ">=5" and ">5" keep whichever
 * appears first, while ">=3" and ">5" keep ">5".
 */
private fun List<CustomFieldValidator>.combineIntRangeValidators(): List<CustomFieldValidator> {
    val (intRangeValidators, others) = this.partition { it is CustomFieldValidator.RangeValidator.IntRangeValidator }
    // Without any int range validator, the list is returned without adding an empty range
    // validator.
    if (intRangeValidators.isEmpty()) return others

    val rangeValidators = intRangeValidators.filterIsInstance<CustomFieldValidator.RangeValidator.IntRangeValidator>()
    val lowestMinBound = rangeValidators.mapNotNull { it.minValue }.maxByOrNull { it.value }
    val smallestMaxBound = rangeValidators.mapNotNull { it.maxValue }.minByOrNull { it.value }

    return listOf(CustomFieldValidator.RangeValidator.IntRangeValidator(minValue = lowestMinBound, maxValue = smallestMaxBound)) + others
}

/**
 * Generic form of the per-type merges below. The reified V lets partition and filterIsInstance
 * pick out one validator class, and createValidator builds the merged instance from the chosen
 * lower and upper Bound, either of which may be null. Its selection and tie rules are the same as
 * in combineIntRangeValidators.
 */
private inline fun <T : Comparable<T>, reified V : CustomFieldValidator.RangeValidator<T>> List<CustomFieldValidator>.combineRangeValidators(
    createValidator: (Bound<T>?, Bound<T>?) -> V,
): List<CustomFieldValidator> {
    val (rangeValidators, others) = this.partition { it is V }
    if (rangeValidators.isEmpty()) return others

    val typedRangeValidators = rangeValidators.filterIsInstance<V>()
    val lowestMinBound = typedRangeValidators.mapNotNull { it.minValue }.maxByOrNull { it.value }
    val smallestMaxBound = typedRangeValidators.mapNotNull { it.maxValue }.minByOrNull { it.value }

    return listOf(createValidator(lowestMinBound, smallestMaxBound)) + others
}

/**
 * Works like the int merge, but compares BigDecimal values with compareTo. Because of that, 1.0
 * and 1.00 count as equal, and the first of the two is kept.
 */
private fun List<CustomFieldValidator>.combineDecimalRangeValidators(): List<CustomFieldValidator> {
    val (decimalRangeValidators, others) = this.partition { it is CustomFieldValidator.RangeValidator.DecimalRangeValidator }
    if (decimalRangeValidators.isEmpty()) return others

    val rangeValidators = decimalRangeValidators.filterIsInstance<CustomFieldValidator.RangeValidator.DecimalRangeValidator>()
    val lowestMinBound = rangeValidators.mapNotNull { it.minValue }.maxByOrNull { it.value }
    val smallestMaxBound = rangeValidators.mapNotNull { it.maxValue }.minByOrNull { it.value }

    return listOf(CustomFieldValidator.RangeValidator.DecimalRangeValidator(minValue = lowestMinBound, maxValue = smallestMaxBound)) + others
}

/**
 * Works like the int merge, using LocalDate ordering. For example, upper bounds "<=2030-01-01" and
 * "<2025-06-01" merge into "<2025-06-01".
 */
private fun List<CustomFieldValidator>.combineDateRangeValidators(): List<CustomFieldValidator> {
    val (dateRangeValidators, others) = this.partition { it is CustomFieldValidator.RangeValidator.DateRangeValidator }
    if (dateRangeValidators.isEmpty()) return others

    val rangeValidators = dateRangeValidators.filterIsInstance<CustomFieldValidator.RangeValidator.DateRangeValidator>()
    val lowestMinBound = rangeValidators.mapNotNull { it.minValue }.maxByOrNull { it.value }
    val smallestMaxBound = rangeValidators.mapNotNull { it.maxValue }.minByOrNull { it.value }

    return listOf(CustomFieldValidator.RangeValidator.DateRangeValidator(minValue = lowestMinBound, maxValue = smallestMaxBound)) + others
}

/**
 * Each single-bound mapper below parses validationValue and fills only one side of the range. A
 * missing or unparsable value returns null, and mapValidators drops that rule.
 */
private fun FieldDefinitionValidationDto.mapGreaterThanOrEqualToDecimal(): CustomFieldValidator.RangeValidator.DecimalRangeValidator? {
    return validationValue?.toBigDecimalOrNull()?.let {
        CustomFieldValidator.RangeValidator.DecimalRangeValidator(
            minValue = Bound(value = it, isInclusive = true),
            maxValue = null,
        )
    }
}

private fun FieldDefinitionValidationDto.mapGreaterThanDecimal(): CustomFieldValidator.RangeValidator.DecimalRangeValidator? {
    return validationValue?.toBigDecimalOrNull()?.let {
        CustomFieldValidator.RangeValidator.DecimalRangeValidator(
            minValue = Bound(value = it, isInclusive = false),
            maxValue = null,
        )
    }
}

private fun FieldDefinitionValidationDto.mapLessThanOrEqualToDecimal(): CustomFieldValidator.RangeValidator.DecimalRangeValidator? {
    return validationValue?.toBigDecimalOrNull()?.let {
        val validatorValue = Bound(value = it, isInclusive = true)
        CustomFieldValidator.RangeValidator.DecimalRangeValidator(
            minValue = null,
            maxValue = validatorValue,
        )
    }
}

private fun FieldDefinitionValidationDto.mapLessThanDecimal(): CustomFieldValidator.RangeValidator.DecimalRangeValidator? {
    return validationValue?.toBigDecimalOrNull()?.let {
        val validatorValue = Bound(value = it, isInclusive = false)
        CustomFieldValidator.RangeValidator.DecimalRangeValidator(
            minValue = null,
            maxValue = validatorValue,
        )
    }
}

/**
 * Integer bounds are parsed as Long, not Int. A value beyond the Int range therefore survives
 * mapping and is only clamped later by toIntOrMin or toIntOrMax.
 */
private fun FieldDefinitionValidationDto.mapLessThanOrEqualToInt(): CustomFieldValidator.RangeValidator.IntRangeValidator? {
    return validationValue?.toLongOrNull()?.let {
        val validatorValue = Bound(value = it, isInclusive = true)
        CustomFieldValidator.RangeValidator.IntRangeValidator(
            minValue = null,
            maxValue = validatorValue,
        )
    }
}

private fun FieldDefinitionValidationDto.mapLessThanInt(): CustomFieldValidator.RangeValidator.IntRangeValidator? {
    return validationValue?.toLongOrNull()?.let {
        val validatorValue = Bound(value = it, isInclusive = false)
        CustomFieldValidator.RangeValidator.IntRangeValidator(
            minValue = null,
            maxValue = validatorValue,
        )
    }
}

private fun FieldDefinitionValidationDto.mapGreaterThanOrEqualToInt(): CustomFieldValidator.RangeValidator.IntRangeValidator? {
    return validationValue?.toLongOrNull()?.let {
        val validatorValue = Bound(value = it, isInclusive = true)
        CustomFieldValidator.RangeValidator.IntRangeValidator(
            minValue = validatorValue,
            maxValue = null,
        )
    }
}

private fun FieldDefinitionValidationDto.mapGreaterThanInt(): CustomFieldValidator.RangeValidator.IntRangeValidator? {
    return validationValue?.toLongOrNull()?.let {
        val validatorValue = Bound(value = it, isInclusive = false)
        CustomFieldValidator.RangeValidator.IntRangeValidator(
            minValue = validatorValue,
            maxValue = null,
        )
    }
}

/**
 * Date bounds are parsed from validationValue with parseOrNull. A null result gives no validator.
 */
private fun FieldDefinitionValidationDto.mapLessThanDate(): CustomFieldValidator.RangeValidator.DateRangeValidator? {
    return validationValue?.let { dateString ->
        LocalDate.parseOrNull(dateString)
    }?.let {
        val validatorValue = Bound(value = it, isInclusive = false)
        CustomFieldValidator.RangeValidator.DateRangeValidator(
            minValue = null,
            maxValue = validatorValue,
        )
    }
}

private fun FieldDefinitionValidationDto.mapLessThanOrEqualToDate(): CustomFieldValidator.RangeValidator.DateRangeValidator? {
    return validationValue?.let { dateString ->
        LocalDate.parseOrNull(dateString)
    }?.let {
        val validatorValue = Bound(value = it, isInclusive = true)
        CustomFieldValidator.RangeValidator.DateRangeValidator(
            minValue = null,
            maxValue = validatorValue,
        )
    }
}

private fun FieldDefinitionValidationDto.mapGreaterThanDate(): CustomFieldValidator.RangeValidator.DateRangeValidator? {
    return validationValue?.let { dateString ->
        LocalDate.parseOrNull(dateString)
    }?.let {
        CustomFieldValidator.RangeValidator.DateRangeValidator(
            minValue = Bound(
                value = it,
                isInclusive = false,
            ),
            maxValue = null,
        )
    }
}

private fun FieldDefinitionValidationDto.mapGreaterThanOrEqualToDate(): CustomFieldValidator.RangeValidator.DateRangeValidator? {
    return validationValue?.let { dateString ->
        LocalDate.parseOrNull(dateString)
    }?.let {
        CustomFieldValidator.RangeValidator.DateRangeValidator(
            minValue = (Bound(
                value = it,
                isInclusive = true,
            )),
            maxValue = null,
        )
    }
}

/**
 * The same pair of bounds becomes a range with both ends exclusive. For example, bounds 1 and 10
 * accept 2 through 9 once findMinIntValue and findMaxIntValue convert them.
 */
private fun FieldDefinitionValidationDto.mapExclusiveBetweenIntValidator(): CustomFieldValidator.RangeValidator.IntRangeValidator? {
    return parseIntBounds()?.let { range ->
        CustomFieldValidator.RangeValidator.IntRangeValidator(
            minValue = Bound(
                value = range.first,
                isInclusive = false,
            ),
            maxValue = Bound(
                value = range.last,
                isInclusive = false,
            ),
        )
    }
}

/**
 * The same pair of bounds becomes a range with both ends inclusive. For example, bounds 1 and 10
 * accept 1 through 10.
 */
private fun FieldDefinitionValidationDto.mapInclusiveBetweenIntValidator(): CustomFieldValidator.RangeValidator.IntRangeValidator? {
    return parseIntBounds()?.let { range ->
        CustomFieldValidator.RangeValidator.IntRangeValidator(
            minValue = Bound(
                value = range.first,
                isInclusive = true,
            ),
            maxValue = Bound(
                value = range.last,
                isInclusive = true,
            ),
        )
    }
}

/**
 * The two BigDecimal values become exclusive minimum and maximum bounds, unchanged. No step of one
 * unit is applied here, unlike the int and date pickers.
 */
private fun FieldDefinitionValidationDto.mapExclusiveBetweenDecimalValidator(): CustomFieldValidator.RangeValidator.DecimalRangeValidator? {
    return parseDecimalBounds()?.let { range ->
        CustomFieldValidator.RangeValidator.DecimalRangeValidator(
            minValue = Bound(
                value = range.start,
                isInclusive = false,
            ),
            maxValue = Bound(
                value = range.endInclusive,
                isInclusive = false,
            ),
        )
    }
}

private fun FieldDefinitionValidationDto.mapInclusiveBetweenDecimalValidator(): CustomFieldValidator.RangeValidator.DecimalRangeValidator? {
    return parseDecimalBounds()?.let { range ->
        CustomFieldValidator.RangeValidator.DecimalRangeValidator(
            minValue = Bound(
                value = range.start,
                isInclusive = true,
            ),
            maxValue = Bound(
                value = range.endInclusive,
                isInclusive = true,
            ),
        )
    }
}

/**
 * Exclusive date bounds are stored as parsed. Only findMinDateValue and findMaxDateValue shift
 * them by one day for the picker.
 */
private fun FieldDefinitionValidationDto.mapExclusiveBetweenDateValidator(): CustomFieldValidator.RangeValidator.DateRangeValidator? {
    return parseDateBounds()?.let { range ->
        CustomFieldValidator.RangeValidator.DateRangeValidator(
            minValue = Bound(
                value = range.start,
                isInclusive = false,
            ),
            maxValue = Bound(
                value = range.endInclusive,
                isInclusive = false,
            ),
        )
    }
}

private fun FieldDefinitionValidationDto.mapInclusiveBetweenDateValidator(): CustomFieldValidator.RangeValidator.DateRangeValidator? {
    return parseDateBounds()?.let { range ->
        CustomFieldValidator.RangeValidator.DateRangeValidator(
            minValue = Bound(
                value = range.start,
                isInclusive = true,
            ),
            maxValue = Bound(
                value = range.endInclusive,
                isInclusive = true,
            ),
        )
    }
}

/**
 * Both lowerValidationBound and upperValidationBound must parse. If either is missing, the whole
 * between-rule is dropped instead of keeping a one-sided range. first and last keep the parsed
 * lower and upper values as given.
 */
private fun FieldDefinitionValidationDto.parseIntBounds(): LongRange? {
    val lower = lowerValidationBound?.toLongOrNull() ?: return null
    val upper = upperValidationBound?.toLongOrNull() ?: return null
    return lower..upper
}

/**
 * BigDecimal is Comparable, so `..` produces a ClosedRange. The between-mappers read its start and
 * endInclusive as the raw bounds.
 */
private fun FieldDefinitionValidationDto.parseDecimalBounds(): ClosedRange<BigDecimal>? {
    val lower = lowerValidationBound?.toBigDecimalOrNull() ?: return null
    val upper = upperValidationBound?.toBigDecimalOrNull() ?: return null
    return lower..upper
}

/**
 * Both dates must parse through parseOrNull. A null for either side returns null, and the rule is
 * dropped.
 */
private fun FieldDefinitionValidationDto.parseDateBounds(): ClosedRange<LocalDate>? {
    val lower = lowerValidationBound?.let { LocalDate.parseOrNull(it) } ?: return null
    val upper = upperValidationBound?.let { LocalDate.parseOrNull(it) } ?: return null
    return lower..upper
}

/**
 * Checks whether a Long bound fits in an Int, with both ends inclusive. For example, 2147483647
 * passes and 2147483648 fails.
 */
private fun Long.isValidInt(): Boolean {
    return this in Int.MIN_VALUE..Int.MAX_VALUE
}
