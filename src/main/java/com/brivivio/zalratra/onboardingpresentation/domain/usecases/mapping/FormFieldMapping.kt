/*
 * Turns onboarding event task DTO properties into presentation FormField models. mapProperties
 * orders and filters the raw properties, tries mapCustomProperty on each, falls back to a
 * caller-supplied mapping, and finally sets attachment view states from the first signature field.
 * toFormField picks a FormField subtype by control type and reads values through lookup lambdas
 * passed in by its caller, while mapCustomProperty picks by custom property type and reads from
 * the property's own value list, filtered by a caller predicate. Unsupported types map to null and
 * are logged, so they drop out of the resulting list.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId
import com.brivivio.zalratra.onboardingdata.models.dto.parseSignatureDate
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldMetadata
import com.brivivio.zalratra.onboardingpresentation.domain.FormFieldStaticOptions
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import timber.log.Timber

/**
 * Every School built by mapToSchools gets this same year, whatever the id.
 */
private const val SCHOOL_START_YEAR = 2024

/**
 * Builds a field for a standard property, or returns null when the x property, a resolvable
 * property code or a usable id is missing, or the control type is unsupported. Values are looked
 * up by the raw property code through the lambdas, so the caller decides where values come from.
 * Each field gets the looked-up value as both its current value and its default, so it starts out
 * unchanged, and contentPropertyValuesId is always null here.
 */
@Suppress("ReturnCount")
internal fun EventTaskContentDto.EventContentPropertyDto.toFormField(
    taskContentId: TaskContentId?,
    findStringValue: (propertyCode: String?) -> String,
    findStringPairValue: (propertyCode: String?) -> Pair<String, String>,
    findBooleanValue: (propertyCode: String?) -> Boolean,
    findIntListValue: (propertyCode: String?) -> List<Int>,
    findStringListValue: (propertyCode: String?) -> List<String>,
    findOptions: (propertyCode: String?) -> List<BaseFormField.Option>,
    findTooltip: (propertyCode: String?) -> UiText?
): FormField? {
    // Without the x property there is no control type or code to map, so the property yields no
    // field.
    val xProperty = this.xTaskContentProperty ?: return null
    val controlType = xProperty.controlType
    val propertyCode = xProperty.propertyCode
    // The event-level flag wins over the property's own flag; if both are null the field is
    // optional.
    val requiredInEvent = this.isRequired ?: xProperty.isRequired ?: false
    val label = xProperty.propertyLabel.orEmpty()

    // A null code, or one that findByPropertyName cannot resolve, ends mapping here; Unknown
    // passes this check but cannot supply an id below.
    val propertyCodeEnum = propertyCode?.let { FormField.PropertyCode.findByPropertyName(it) }
        ?: return null

    // Without an explicit id, a known property code's name serves as the id.
    val stableId = xProperty.xTaskContentPropertyId
        ?: propertyCodeEnum.takeIf { it != FormField.PropertyCode.Unknown }?.propertyName
        ?: return null

    // String, Email and Phone all become single-line EditText fields; only TextArea sets multiline
    // to true.
    return when (controlType) {
        EventTaskContentDto.ControlTypeDto.String -> {
            val value = findStringValue(propertyCode)
            FormField.EditText(stableId, null, requiredInEvent, label, value, propertyCodeEnum, false, value)
        }

        EventTaskContentDto.ControlTypeDto.Boolean -> {
            val value = findBooleanValue(propertyCode)
            val tooltip = findTooltip(propertyCode)
            FormField.Checkbox(stableId, null, requiredInEvent, label, value, propertyCodeEnum, tooltip, value)
        }

        EventTaskContentDto.ControlTypeDto.DropDown -> {
            val value = findStringValue(propertyCode)
            val options = findOptions(propertyCode).toImmutableList()
            val tooltip = findTooltip(propertyCode)
            FormField.Dropdown(stableId, null, requiredInEvent, label, value, propertyCodeEnum, options, tooltip, value)
        }

        EventTaskContentDto.ControlTypeDto.Radio -> {
            val value = findStringValue(propertyCode)
            val optionsFromEvent = findRadioOptions()
            // Options sent with the event take precedence; findRadioOptions returns null both when
            // none are present and when all are dropped, which selects the static options for this
            // code.
            val options = optionsFromEvent ?: FormFieldStaticOptions.getOptions(propertyCode)
            FormField.Radio(stableId, null, requiredInEvent, label, value, propertyCodeEnum, options, value)
        }

        EventTaskContentDto.ControlTypeDto.Email -> {
            val value = findStringValue(propertyCode)
            FormField.EditText(stableId, null, requiredInEvent, label, value, propertyCodeEnum, false, value)
        }

        EventTaskContentDto.ControlTypeDto.TextArea -> {
            val value = findStringValue(propertyCode)
            FormField.EditText(stableId, null, requiredInEvent, label, value, propertyCodeEnum, true, value)
        }

        EventTaskContentDto.ControlTypeDto.SchoolsEducation -> {
            val values = findIntListValue(propertyCode).mapToSchools()
            FormField.SchoolEducation(stableId, null, requiredInEvent, label, values, propertyCodeEnum)
        }

        EventTaskContentDto.ControlTypeDto.ProfileInterests -> {
            val values = findIntListValue(propertyCode).mapToInterests()
            FormField.Interests(stableId, null, requiredInEvent, label, values, propertyCodeEnum)
        }

        EventTaskContentDto.ControlTypeDto.UploadPhoto -> {
            val fileGuid = findStringValue(propertyCode)
            FormField.ProfilePhoto(stableId, null, requiredInEvent, label, propertyCodeEnum, fileGuid)
        }

        EventTaskContentDto.ControlTypeDto.UploadFile -> {
            // The pair is read as GUID first, then file name; no values id exists for the file
            // name here, so that argument is null.
            val (fileGuid, fileName) = findStringPairValue(propertyCode)
            FormField.UserUpload(stableId, null, requiredInEvent, label, propertyCodeEnum, fileGuid, fileName, null, propertyCodeEnum.toSupportedMimeTypes())
        }

        EventTaskContentDto.ControlTypeDto.Phone -> {
            val value = findStringValue(propertyCode)
            FormField.EditText(stableId, null, requiredInEvent, label, value, propertyCodeEnum, false, value)
        }

        EventTaskContentDto.ControlTypeDto.BirthDate -> {
            val value = findStringValue(propertyCode)
            FormField.Date(stableId, null, requiredInEvent, label, propertyCodeEnum, value, value)
        }

        EventTaskContentDto.ControlTypeDto.Multiselect -> {
            val options = findOptions(propertyCode)
            val selectedAttributeKeys = findStringListValue(propertyCode)
            // Keeps the order of the stored keys and drops keys with no matching option code, e.g.
            // options A and B with stored keys [B, X] give [B].
            val selected = selectedAttributeKeys.mapNotNull { key -> options.firstOrNull { it.code == key } }.toImmutableList()
            FormField.MultiSelect(stableId, null, requiredInEvent, label, propertyCodeEnum, selected, options.toImmutableList())
        }

        EventTaskContentDto.ControlTypeDto.Ssn -> {
            val value = findStringValue(propertyCode)
            FormField.Ssn(stableId, null, requiredInEvent, label, value, propertyCodeEnum, value)
        }

        else -> {
            Timber.tag("FormFieldMapping.toFormField")
                .v("($controlType) type is not supported yet.")
            // A null taskContentId is reported as TaskContentId.Unknown.
            val message = "ControlType $controlType is not supported for ${taskContentId ?: TaskContentId.Unknown}: FormFieldMapping#toFormField"
            // A missing required field is logged as an error and an optional one as info; either
            // way null is returned and the field is dropped.
            if (requiredInEvent) Logger.error(message, LogCategory.Onboarding) else Logger.info(message, LogCategory.Onboarding)
            null
        }
    }
}

/**
 * Sorts by order with null orders last (orders 3, null, 1 become 1, 3, null), removes properties
 * whose hidden flag is true, and keeps null hidden flags. Custom mapping is tried first; only when
 * it yields null is taskSpecificPropertyMapping called, which by default yields null too. The
 * predicate decides which stored values belong to the property.
 */
internal fun List<EventTaskContentDto.EventContentPropertyDto>.mapProperties(
    taskContentPropertyMapping: (
        propertyValue: EventTaskContentDto.EventContentPropertyValueDto,
        property: EventTaskContentDto.EventContentPropertyDto,
    ) -> Boolean,
    taskSpecificPropertyMapping: (property: EventTaskContentDto.EventContentPropertyDto) -> FormField? = { null },
): List<FormField> =
    this.sortedBy { it.order ?: Int.MAX_VALUE }
        .filter { it.hidden != true }
        .mapNotNull { property ->
            property.mapCustomProperty { taskContentPropertyMapping(it, property) }
                ?: taskSpecificPropertyMapping(property)
        }
        .mapAttachmentsViewState()

/**
 * Each id fills the School's id and both string fields, e.g. 7 becomes School(7, "7", "7",
 * SCHOOL_START_YEAR).
 */
internal fun List<Int>.mapToSchools(): ImmutableList<School> =
    map { item -> School(item, item.toString(), item.toString(), SCHOOL_START_YEAR) }
        .toImmutableList()

/**
 * Each id serves as both the Interest's id and its text.
 */
internal fun List<Int>.mapToInterests(): ImmutableList<Interest> =
    map { item -> Interest(item, item.toString()) }.toImmutableList()

/**
 * Returns null when the property has no eTaskContentPropertyId or its custom type is unsupported,
 * which lets mapProperties try its fallback mapping instead.
 */
private fun EventTaskContentDto.EventContentPropertyDto.mapCustomProperty(
    taskContentPropertyMapping: (valueDto: EventTaskContentDto.EventContentPropertyValueDto) -> Boolean
): FormField? {
    val type = this.customPropertyType
    // Unlike toFormField, an unresolved or missing code does not stop mapping here; it falls back
    // to Unknown.
    val propertyCode = xTaskContentProperty?.propertyCode
        ?.let { FormField.PropertyCode.findByPropertyName(it) }
        ?: FormField.PropertyCode.Unknown
    val customPropertyId = this.eTaskContentPropertyId ?: return null
    val isRequired = this.isRequired ?: false
    // Most recently changed values first, so the latest matching value wins.
    val orderedValues = taskContentPropertyValues.sortedByDescending { it.lastChanged }
    // A null value means no stored value passed the predicate; fields then fall back to empty
    // text, false or a null values id.
    val value = orderedValues.firstOrNull { taskContentPropertyMapping(it) }

    return when (type) {
        // The label prefers customText and only uses customLabel when customText is null.
        EventTaskContentDto.CustomPropertyTypeDto.ShortText -> {
            FormField.EditText(
                id = customPropertyId,
                contentPropertyValuesId = value?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customText ?: customLabel.orEmpty(),
                value = value?.value.orEmpty(),
                propertyCode = propertyCode,
                multiline = false,
                defaultValue = value?.value.orEmpty())
        }

        EventTaskContentDto.CustomPropertyTypeDto.LongText -> {
            FormField.EditText(
                id = customPropertyId,
                contentPropertyValuesId = value?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customText ?: customLabel.orEmpty(),
                value = value?.value.orEmpty(),
                propertyCode = propertyCode,
                multiline = true,
                defaultValue = value?.value.orEmpty())
        }

        EventTaskContentDto.CustomPropertyTypeDto.InstructionalText -> {
            FormField.DisplayText(
                id = customPropertyId,
                contentPropertyValuesId = value?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customText ?: customLabel.orEmpty(),
                propertyCode = propertyCode)
        }

        EventTaskContentDto.CustomPropertyTypeDto.Checkbox -> {
            // String.toBoolean gives true only for "true", ignoring case; any other text or a
            // missing value leaves the box unchecked.
            val isChecked = value?.value?.toBoolean() ?: false
            FormField.Checkbox(
                id = customPropertyId,
                contentPropertyValuesId = value?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customText ?: customLabel.orEmpty(),
                value = isChecked,
                propertyCode = propertyCode,
                defaultValue = isChecked)
        }

        EventTaskContentDto.CustomPropertyTypeDto.Signature -> {
            // This flag is what mapAttachmentsViewState reads to decide whether attachments get a
            // view state.
            val openAttachmentsRequired = this.formOpenRequired ?: false
            FormField.Signature(
                id = customPropertyId,
                contentPropertyValuesId = value?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customText ?: customLabel.orEmpty(),
                propertyCode = propertyCode,
                value = value?.signature?.signatureValue.orEmpty(),
                isOpenAttachmentsRequired = openAttachmentsRequired,
                acknowledgement = value?.signature?.let { signature ->
                    val acknowledgedDate = signature.acknowledgedDate?.parseSignatureDate()
                    // The parsed date may be null while the raw string is still kept in
                    // rawDateValue.
                    SignatureAcknowledgement(
                        date = acknowledgedDate,
                        rawDateValue = signature.acknowledgedDate,
                        acknowledgedBy = signature.acknowledgedBy,
                        ipAddress = signature.acknowledgedIp)
                })
        }

        // The file name prefers customLabel over the stored value, the opposite order from the
        // labels of the other types.
        EventTaskContentDto.CustomPropertyTypeDto.Attachment -> {
            FormField.Attachment(
                id = customPropertyId,
                contentPropertyValuesId = value?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customText ?: customLabel.orEmpty(),
                propertyCode = propertyCode,
                attachmentFileName = customLabel ?: value?.value.orEmpty())
        }

        EventTaskContentDto.CustomPropertyTypeDto.UserUpload -> {
            // File GUID and file name are stored as separate values keyed "fileGuid" and
            // "fileName", and each takes the latest match. The GUID value's id becomes the field's
            // values id and the file name's id goes to fileNameContentPropertyValuesId, so the generic value found
            // above is not used here.
            val guidValue = orderedValues.firstOrNull { taskContentPropertyMapping(it) && it.key == "fileGuid" }
            val fileNameValue = orderedValues.firstOrNull { taskContentPropertyMapping(it) && it.key == "fileName" }
            FormField.UserUpload(
                id = customPropertyId,
                contentPropertyValuesId = guidValue?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customText ?: customLabel.orEmpty(),
                propertyCode = propertyCode,
                value = guidValue?.value.orEmpty(),
                fileName = fileNameValue?.value.orEmpty(),
                fileNameContentPropertyValuesId = fileNameValue?.eTaskContentPropertyValuesId,
                supportedMimeTypes = propertyCode.toSupportedMimeTypes())
        }

        // Here customLabel alone is the label and customText is the value, not a label fallback as
        // in the other types.
        EventTaskContentDto.CustomPropertyTypeDto.Hyperlink -> {
            FormField.Hyperlink(
                id = customPropertyId,
                contentPropertyValuesId = value?.eTaskContentPropertyValuesId,
                isRequired = isRequired,
                label = customLabel.orEmpty(),
                propertyCode = propertyCode,
                value = customText.orEmpty())
        }

        else -> {
            Timber.tag("FormFieldMapping.mapCustomProperty")
                .v("$type type is not supported yet.")
            null
        }
    }
}
/**
 * Only the first Signature in the list is consulted; without one, or when it does not require
 * opening attachments, the list is returned as is. Otherwise every Attachment becomes Viewed if
 * the signature value is non-blank, or Unread if it is blank, and all other fields pass through
 * unchanged.
 */
private fun List<FormField>.mapAttachmentsViewState(): List<FormField> {
    val signature = this.filterIsInstance<FormField.Signature>().firstOrNull() ?: return this

    if (!signature.isOpenAttachmentsRequired) return this

    val state = if (signature.value.isNotBlank()) FormField.Attachment.ViewState.Viewed else FormField.Attachment.ViewState.Unread

    return map { form ->
        if (form is FormField.Attachment) form.copy(viewState = state) else form
    }
}

/**
 * Only ImageFileID restricts uploads to pictures; every other code, Unknown included, allows all
 * types.
 */
private fun FormField.PropertyCode.toSupportedMimeTypes() =
    when (this) {
        FormField.PropertyCode.ImageFileID -> FormField.UserUpload.SupportedMimeTypes.Pictures

        else -> FormField.UserUpload.SupportedMimeTypes.All
    }

/**
 * Options without a label are dropped, and a missing value falls back to the label, e.g. label
 * "Yes" with a null value becomes Dynamic("Yes", "Yes"). An empty result becomes null so the
 * caller uses static options.
 */
private fun EventTaskContentDto.EventContentPropertyDto.findRadioOptions(): ImmutableList<BaseFormField.Option>? =
    xTaskContentProperty?.xTaskContentPropertyRadioOptions
        ?.mapNotNull {
            val label = it.label ?: return@mapNotNull null
            val value = it.value ?: label

            BaseFormField.Option.Dynamic(value, label)
        }
        ?.takeIf { it.isNotEmpty() }
        ?.toImmutableList()

/**
 * Keys are ignored; only entries whose metadata reports an uploaded file state contribute a GUID,
 * in the map's iteration order.
 */
internal fun Map<String, FormFieldMetadata>.getAllFileGuids(): List<String> =
    map { (_, metadata) -> metadata.getFileUploadUploadedStateIfPresent()?.fileGuid }.mapNotNull { it }
