/*
 * Describes the JSON shape of a task that carries custom fields, for Moshi to decode. The outer
 * object pairs an eventTask with a taskContent holder. That holder lists custom fields, each with
 * a raw string value and a field definition. The definition nests a data-type block holding the
 * type, input and display enums plus a list of validation rules with options and bounds. Data
 * classes get generated adapters, while the enums rely on Moshi's standard enum handling of their
 * @Json names.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * Both properties are non-null, so the generated adapter throws a JsonDataException when eventTask
 * or taskContent is absent or null in the payload.
 */
@JsonClass(generateAdapter = true)
data class CustomFieldsTaskDto(
    @Json(name = "eventTask") val eventTask: TaskDto,
    @Json(name = "taskContent") val taskContentDto: TaskContentDto
) {
    /**
     * The JSON key eventCoreHrCustomFields is read into customFields; a missing key or an explicit
     * null yields null, not an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class TaskContentDto(
        @Json(name = "eventCoreHrCustomFields") val customFields: List<CustomFieldDto>?
    )

    /**
     * value stays a raw string whatever the definition's data type, so integer, date or boolean
     * fields still arrive as text, and it may be null.
     */
    @JsonClass(generateAdapter = true)
    data class CustomFieldDto(
        @Json(name = "fieldDefinition") val fieldDefinition: FieldDefinitionDto,
        @Json(name = "value") val value: String?
    )

    /**
     * createdOn is a non-null kotlinx Instant, which Moshi has no built-in adapter for, so
     * decoding needs an Instant adapter on the Moshi instance; dataType is also required, while
     * each string member may be null.
     */
    @JsonClass(generateAdapter = true)
    data class FieldDefinitionDto(
        @Json(name = "fieldDefinitionId") val id: String?,
        @Json(name = "label") val label: String?,
        @Json(name = "dataType") val dataType: FieldDefinitionDataTypeDto,
        @Json(name = "resourceOwnerType") val resourceOwnerType: String?,
        @Json(name = "resourceOwnerId") val resourceOwnerId: String?,
        @Json(name = "subjectType") val subjectType: String?,
        @Json(name = "createdOn") val createdOn: Instant
    )

    /**
     * The payload nests a dataType key inside the outer dataType object, so an object holding
     * dataType integer and inputType numberPicker decodes to DataTypeDto.Integer and
     * InputTypeDto.NumberPicker; each enum member is nullable, so an absent key gives null rather
     * than Unknown.
     */
    @JsonClass(generateAdapter = true)
    data class FieldDefinitionDataTypeDto(
        @Json(name = "dataType") val dataType: DataTypeDto?,
        @Json(name = "inputType") val inputType: InputTypeDto?,
        @Json(name = "displayType") val displayType: DisplayTypeDto?,
        @Json(name = "validations") val validations: List<FieldDefinitionValidationDto>?
    )

    /**
     * validationValue, exampleValue and both bounds are plain strings, so one shape serves the
     * Int, Decimal and DateTime strategy variants alike, leaving the text to be read according to
     * validationStrategy.
     */
    @JsonClass(generateAdapter = true)
    data class FieldDefinitionValidationDto(
        @Json(name = "validationStrategy") val validationStrategy: ValidationStrategyDto?,
        @Json(name = "validationDescription") val validationDescription: String?,
        @Json(name = "validationValue") val validationValue: String?,
        @Json(name = "exampleValue") val exampleValue: String?,
        @Json(name = "options") val options: List<ValidationOptionDto>?,
        @Json(name = "lowerValidationBound") val lowerValidationBound: String?,
        @Json(name = "upperValidationBound") val upperValidationBound: String?,
    )

    /**
     * Both key and value may be null, so neither can be relied on alone to identify an option.
     */
    @JsonClass(generateAdapter = true)
    data class ValidationOptionDto(@Json(name = "key") val key: String?, @Json(name = "value") val value: String?)

    @JsonClass(generateAdapter = false)
    enum class ValidationStrategyDto {
        // Each wire name is the lower camel case form of its constant, so adding a strategy needs
        // both a constant and a matching @Json name.
        @Json(name = "notEmptyValidator")
        NotEmptyValidator,
        @Json(name = "notEqualIntValidator")
        NotEqualIntValidator,
        @Json(name = "maxLengthValidator")
        MaxLengthValidator,
        @Json(name = "minLengthValidator")
        MinLengthValidator,
        @Json(name = "lessThanIntValidator")
        LessThanIntValidator,
        @Json(name = "lessThanOrEqualToIntValidator")
        LessThanOrEqualToIntValidator,
        @Json(name = "greaterThanIntValidator")
        GreaterThanIntValidator,
        @Json(name = "greaterThanOrEqualToIntValidator")
        GreaterThanOrEqualToIntValidator,
        @Json(name = "regularExpressionValidator")
        RegularExpressionValidator,
        @Json(name = "emailValidator")
        EmailValidator,
        @Json(name = "containsOptionValidator")
        ContainsOptionValidator,
        @Json(name = "lessThanValidator")
        LessThanValidator,
        @Json(name = "lessThanOrEqualToValidator")
        LessThanOrEqualToValidator,
        @Json(name = "greaterThanValidator")
        GreaterThanValidator,
        @Json(name = "greaterThanOrEqualToValidator")
        GreaterThanOrEqualToValidator,
        @Json(name = "exclusiveBetweenValidator")
        ExclusiveBetweenValidator,
        @Json(name = "inclusiveBetweenValidator")
        InclusiveBetweenValidator,
        @Json(name = "notEqualsValidator")
        NotEqualsValidator,
        @Json(name = "exclusiveBetweenIntValidator")
        ExclusiveBetweenIntValidator,
        @Json(name = "inclusiveBetweenIntValidator")
        InclusiveBetweenIntValidator,
        @Json(name = "exclusiveBetweenDateTimeValidator")
        ExclusiveBetweenDateTimeValidator,
        @Json(name = "inclusiveBetweenDateTimeValidator")
        InclusiveBetweenDateTimeValidator,
        @Json(name = "lessThanDateTimeValidator")
        LessThanDateTimeValidator,
        @Json(name = "lessThanOrEqualToDateTimeValidator")
        LessThanOrEqualToDateTimeValidator,
        @Json(name = "greaterThanDateTimeValidator")
        GreaterThanDateTimeValidator,
        @Json(name = "greaterThanOrEqualToDateTimeValidator")
        GreaterThanOrEqualToDateTimeValidator,
        @Json(name = "notEqualStringValidator")
        NotEqualStringValidator,
        @Json(name = "notEqualDateTimeValidator")
        NotEqualDateTimeValidator,
        @Json(name = "notEqualDecimalValidator")
        NotEqualDecimalValidator,
        @Json(name = "lessThanDecimalValidator")
        LessThanDecimalValidator,
        @Json(name = "lessThanOrEqualToDecimalValidator")
        LessThanOrEqualToDecimalValidator,
        @Json(name = "greaterThanDecimalValidator")
        GreaterThanDecimalValidator,
        @Json(name = "greaterThanOrEqualToDecimalValidator")
        GreaterThanOrEqualToDecimalValidator,
        @Json(name = "exclusiveBetweenDecimalValidator")
        ExclusiveBetweenDecimalValidator,
        @Json(name = "inclusiveBetweenDecimalValidator")
        InclusiveBetweenDecimalValidator,
        @Json(name = "notEqualStringCaseSensitiveValidator")
        NotEqualStringCaseSensitiveValidator,
        Unknown
    }

    /**
     * Decoded the same way as ValidationStrategyDto, so an unlisted input type name fails rather
     * than becoming Unknown.
     */
    @JsonClass(generateAdapter = false)
    enum class InputTypeDto {
        @Json(name = "textBox") TextBox,
        @Json(name = "numberPicker") NumberPicker,
        @Json(name = "dropdown") Dropdown,
        @Json(name = "datePicker") DatePicker,
        @Json(name = "checkbox") Checkbox,
        @Json(name = "timePicker") TimePicker,
        Unknown
    }

    /**
     * Same enum handling: the wire value none decodes to the None constant, which is distinct from
     * a null displayType.
     */
    @JsonClass(generateAdapter = false)
    enum class DisplayTypeDto {
        @Json(name = "none") None,
        @Json(name = "phoneNumber") PhoneNumber,
        @Json(name = "currency") Currency,
        Unknown
    }

    /**
     * stringKey is a separate wire value from string and decodes to StringKey, not String.
     */
    @JsonClass(generateAdapter = false)
    enum class DataTypeDto {
        @Json(name = "string") String,
        @Json(name = "integer") Integer,
        @Json(name = "stringKey") StringKey,
        @Json(name = "date") Date,
        @Json(name = "boolean") Boolean,
        @Json(name = "decimal") Decimal,
        @Json(name = "time") Time,
        @Json(name = "dateTime") DateTime,
        Unknown
    }
}
