/*
 * Defines the Moshi-readable shape of one event task as the server sends it. The task carries its
 * content properties, and each property carries its stored values and a template. That template
 * holds the control type and radio options. Codegen adapters read the @JsonClass(generateAdapter =
 * true) classes, and the two enums fall back to Moshi's built-in enum handling, which matches by
 * @Json name. Every Instant field needs the Moshi instance to supply an adapter for
 * kotlinx.datetime.Instant, because Moshi has none of its own. Nearly every field is nullable, so
 * a missing or null key becomes null rather than failing the parse.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * Only eTaskId is non-null here: if ETaskId is missing or null, the generated adapter throws
 * JsonDataException and the whole task is rejected. The nested objects and the property list are
 * nullable, so any of them may be absent without error.
 */
@JsonClass(generateAdapter = true)
data class EventTaskContentDto(
    @Json(name = "ETaskId") val eTaskId: String,
    @Json(name = "XTaskContentId") val xTaskContentId: TaskContentId?,
    @Json(name = "CTaskId") val cTaskId: String?,
    @Json(name = "EEventId") val eEventId: String?,
    @Json(name = "EEmployeeId") val eEmployeeId: String?,
    @Json(name = "CModuleId") val cModuleId: String?,
    @Json(name = "Status") val status: Int?,
    @Json(name = "TaskDueDate") val taskDueDate: Instant?,
    @Json(name = "TaskDueDateDays") val taskDueDateDays: Int?,
    @Json(name = "TaskDueDateOption") val taskDueDateOption: Int?,
    @Json(name = "LastChanged") val lastChanged: Instant?,
    @Json(name = "Sequence") val sequence: Int?,
    @Json(name = "TaskHeader") val taskHeader: String?,
    @Json(name = "TaskName") val taskName: String?,
    @Json(name = "TaskDescription") val taskDescription: String?,
    @Json(name = "TaskInstructions") val taskInstructions: String?,
    @Json(name = "CanBeWaived") val canBeWaived: Boolean?,
    @Json(name = "RequiresApproval") val requiresApproval: Boolean?,
    @Json(name = "ApproveStatus") val approveStatus: Int?,
    @Json(name = "ApproveStatusChangedOn") val approveStatusChangedOn: Instant?,
    @Json(name = "ApproveStatusChangedBy") val approveStatusChangedBy: Int?,
    @Json(name = "LastChangedBy") val lastChangedBy: Int?,
    @Json(name = "StatusChangedBy") val statusChangedBy: Int?,
    @Json(name = "StatusChangedOn") val statusChangedOn: Instant?,
    @Json(name = "DeclineReason") val declineReason: String?,
    @Json(name = "CreatedUtc") val createdUtc: Instant?,
    @Json(name = "CreatedBy") val createdBy: Int?,
    @Json(name = "ETaskActors") val eTaskActors: ActorsDto?,
    @Json(name = "DependentETask") val dependentETask: DependentTaskDto?,
    @Json(name = "ETaskContentProperties") val eTaskContentProperties: List<EventContentPropertyDto>?,
    @Json(name = "ETaskDocumentJob") val eTaskDocumentJob: DocumentJobDto?,
    @Json(name = "ETaskPermissions") val eTaskPermissions: TaskPermissionDto?,
    @Json(name = "EventTaskFlow") val eventTaskFlow: EventTaskFlowDto?
) {
    // Each party appears as a single nullable String, not a list, so callers receive whatever text
    // the server joined.
    @JsonClass(generateAdapter = true)
    data class ActorsDto(
        @Json(name = "ApprovedByName") val approvedByName: String?,
        @Json(name = "ResponsiblePartyNames") val responsiblePartyNames: String?,
        @Json(name = "ResponsibleApprovalPartyNames") val responsibleApprovalPartyNames: String?,
    )

    // No adapter is generated for this enum; Moshi's standard enum adapter maps each JSON string
    // to the constant whose @Json name matches exactly, and an unmatched string makes it throw
    // JsonDataException.
    @JsonClass(generateAdapter = false)
    enum class ControlTypeDto {
        @Json(name = "BaseRate")
        BaseRate,

        @Json(name = "BirthDate")
        BirthDate,

        @Json(name = "Boolean")
        Boolean,

        @Json(name = "Date")
        Date,

        @Json(name = "DropDown")
        DropDown,

        @Json(name = "Email")
        Email,

        @Json(name = "Hidden")
        Hidden,

        @Json(name = "Html")
        Html,

        @Json(name = "Label")
        Label,

        @Json(name = "Money")
        Money,

        @Json(name = "Multiselect")
        Multiselect,

        @Json(name = "Number")
        Number,

        @Json(name = "Phone")
        Phone,

        @Json(name = "Profile_Facebook")
        ProfileFacebook,

        @Json(name = "Profile_Google")
        ProfileGoogle,

        @Json(name = "Profile_Interests")
        ProfileInterests,

        @Json(name = "Profile_LinkedIn")
        ProfileLinkedIn,

        @Json(name = "Profile_Twitter")
        ProfileTwitter,

        @Json(name = "Radio")
        Radio,

        @Json(name = "ReadOnlyText")
        ReadOnlyText,

        @Json(name = "Schools_Education")
        SchoolsEducation,

        @Json(name = "SSN")
        Ssn,

        @Json(name = "String")
        String,

        @Json(name = "TextArea")
        TextArea,

        @Json(name = "UploadFile")
        UploadFile,

        @Json(name = "UploadPhoto")
        UploadPhoto,

        @Json(name = "Zip")
        Zip,

        Unknown
    }

    // Wire values are the digit strings "0" to "7", matched by @Json name rather than by ordinal,
    // so reordering the constants does not change parsing.
    @JsonClass(generateAdapter = false)
    enum class CustomPropertyTypeDto {
        /**
         * The JSON string "0" maps here; "5" maps to ShortText further down.
         */
        @Json(name = "0")
        LongText,

        @Json(name = "1")
        InstructionalText,

        @Json(name = "2")
        Checkbox,

        /**
         * "3" is decoded as Signature; the matching value objects carry a nested SignatureDto in
         * EventContentPropertyValueDto.
         */
        @Json(name = "3")
        Signature,

        @Json(name = "4")
        Attachment,

        @Json(name = "5")
        ShortText,

        @Json(name = "6")
        UserUpload,

        /**
         * "7" is the highest listed code; any other digit string fails the standard enum adapter.
         */
        @Json(name = "7")
        Hyperlink,

        Unknown
    }

    // Repeats the parent's scalar fields plus DependentTaskId but has no actors, properties,
    // document job, permissions or flow. Unlike the parent, ETaskId here is nullable, and
    // XTaskContentId is a plain String rather than TaskContentId.
    @JsonClass(generateAdapter = true)
    data class DependentTaskDto(
        @Json(name = "ETaskId") val eTaskId: String?,
        @Json(name = "XTaskContentId") val xTaskContentId: String?,
        @Json(name = "CTaskId") val cTaskId: String?,
        @Json(name = "EEventId") val eEventId: String?,
        @Json(name = "DependentTaskId") val dependentTaskId: String?,
        @Json(name = "EEmployeeId") val eEmployeeId: String?,
        @Json(name = "CModuleId") val cModuleId: String?,
        @Json(name = "Status") val status: Int?,
        @Json(name = "TaskDueDate") val taskDueDate: Instant?,
        @Json(name = "TaskDueDateDays") val taskDueDateDays: Int?,
        @Json(name = "TaskDueDateOption") val taskDueDateOption: Int?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "Sequence") val sequence: Int?,
        @Json(name = "TaskHeader") val taskHeader: String?,
        @Json(name = "TaskName") val taskName: String?,
        @Json(name = "TaskDescription") val taskDescription: String?,
        @Json(name = "TaskInstructions") val taskInstructions: String?,
        @Json(name = "CanBeWaived") val canBeWaived: Boolean?,
        @Json(name = "RequiresApproval") val requiresApproval: Boolean?,
        @Json(name = "ApproveStatus") val approveStatus: Int?,
        @Json(name = "ApproveStatusChangedOn") val approveStatusChangedOn: Instant?,
        @Json(name = "ApproveStatusChangedBy") val approveStatusChangedBy: Int?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?,
        @Json(name = "StatusChangedBy") val statusChangedBy: Int?,
        @Json(name = "StatusChangedOn") val statusChangedOn: Instant?,
        @Json(name = "DeclineReason") val declineReason: String?,
        @Json(name = "CreatedUtc") val createdUtc: Instant?,
        @Json(name = "CreatedBy") val createdBy: Int?
    )

    // All fields are nullable. ETaskId points back to the owning task's id, while DocumentJobId is
    // a separate identifier.
    @JsonClass(generateAdapter = true)
    data class DocumentJobDto(
        @Json(name = "ETaskDocumentJobId") val eTaskDocumentJobId: String?,
        @Json(name = "ETaskId") val eTaskId: String?,
        @Json(name = "DocumentJobId") val documentJobId: String?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?,
        @Json(name = "Closed") val closed: Boolean?,
        @Json(name = "LaunchedFromTower") val launchedFromTower: Boolean?
    )

    // Links a task (ETaskId) to a template property (XTaskContentPropertyId), with the template
    // itself embedded in xTaskContentProperty. Its own Required and Hidden flags sit beside the
    // template's Required flag, and the two can differ.
    @JsonClass(generateAdapter = true)
    data class EventContentPropertyDto(
        @Json(name = "ETaskContentPropertyId") val eTaskContentPropertyId: String?,
        @Json(name = "ETaskId") val eTaskId: String?,
        @Json(name = "XTaskContentPropertyId") val xTaskContentPropertyId: String?,
        @Json(name = "CustomPropertyType") val customPropertyType: CustomPropertyTypeDto?,
        @Json(name = "CustomLabel") val customLabel: String?,
        @Json(name = "CustomText") val customText: String?,
        @Json(name = "Required") val isRequired: Boolean?,
        @Json(name = "Hidden") val hidden: Boolean?,
        @Json(name = "Order") val order: Int?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?,
        @Json(name = "FormOpenRequired") val formOpenRequired: Boolean?,
        @Json(name = "XTaskContentProperty") val xTaskContentProperty: TaskContentPropertyDto?,
        @Json(name = "ETaskContentPropertyValues") private val eTaskContentPropertyValues: List<EventContentPropertyValueDto>?
    ) {
        // Computed once when the object is built, so callers see an empty list instead of null.
        // For example, a JSON object without ETaskContentPropertyValues yields an empty
        // taskContentPropertyValues. Data class equals and copy use only the constructor fields,
        // and because this value is derived from eTaskContentPropertyValues it stays consistent
        // under both.
        val taskContentPropertyValues: List<EventContentPropertyValueDto> =
            eTaskContentPropertyValues ?: emptyList()
    }

    // Value is always a String whatever the property's control or custom type, so callers convert
    // it themselves. Key and Signature are both nullable and may be absent together.
    @JsonClass(generateAdapter = true)
    data class EventContentPropertyValueDto(
        @Json(name = "ETaskContentPropertyValuesId") val eTaskContentPropertyValuesId: String?,
        @Json(name = "ETaskContentPropertyId") val eTaskContentPropertyId: String?,
        @Json(name = "ETaskInstanceId") val eTaskInstanceId: String?,
        @Json(name = "Value") val value: String?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?,
        @Json(name = "Key") val key: String?,
        @Json(name = "Signature") val signature: SignatureDto?
    )

    // FlowId is non-null, so an EventTaskFlow object without it fails the whole task parse. A null
    // or missing EventTaskFlow is still accepted, because the parent field is nullable.
    @JsonClass(generateAdapter = true)
    data class EventTaskFlowDto(
        @Json(name = "ETaskId") val eTaskId: String?,
        @Json(name = "FlowId") val flowId: String
    )

    // Value is what gets stored and Label is what gets shown. Order is nullable, so any sorting by
    // it has to handle null.
    @JsonClass(generateAdapter = true)
    data class RadioOptionDto(
        @Json(name = "XTaskContentPropertyRadioOptionsId") val xTaskContentPropertyRadioOptionsId: String?,
        @Json(name = "XTaskContentPropertyId") val xTaskContentPropertyId: String?,
        @Json(name = "Value") val value: String?,
        @Json(name = "Label") val label: String?,
        @Json(name = "Order") val order: Int?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?
    )

    // ControlType and XTaskContentPropertyRadioOptions are non-null. If either is missing or null,
    // or ControlType is an unlisted string, JsonDataException is thrown and the enclosing task
    // fails to parse. Non-radio properties therefore still need at least an empty options array.
    @JsonClass(generateAdapter = true)
    data class TaskContentPropertyDto(
        @Json(name = "XTaskContentPropertyId") val xTaskContentPropertyId: String?,
        @Json(name = "XTaskContentId") val xTaskContentId: String?,
        @Json(name = "PropertyCode") val propertyCode: String?,
        @Json(name = "PropertyLabel") val propertyLabel: String?,
        @Json(name = "ControlType") val controlType: ControlTypeDto,
        @Json(name = "Sortable") val sortable: Boolean?,
        @Json(name = "Required") val isRequired: Boolean?,
        @Json(name = "CanEditRequired") val canEditRequired: Boolean?,
        @Json(name = "CanHide") val canHide: Boolean?,
        @Json(name = "Order") val order: Int?,
        @Json(name = "Precision") val precision: Double?,
        @Json(name = "WLEntity") val wLEntity: String?,
        @Json(name = "WLEntityAttribute") val wLEntityAttribute: String?,
        @Json(name = "LastChanged") val lastChanged: Instant?,
        @Json(name = "LastChangedBy") val lastChangedBy: Int?,
        @Json(name = "Deprecated") val deprecated: Boolean?,
        @Json(name = "XTaskContentPropertyRadioOptions") val xTaskContentPropertyRadioOptions: List<RadioOptionDto>
    )

    // The three flags are nullable Booleans, so a missing key gives null, which is distinct from
    // false and must be handled by callers.
    @JsonClass(generateAdapter = true)
    data class TaskPermissionDto(
        @Json(name = "CanApprove") val canApprove: Boolean?,
        @Json(name = "CanView") val canView: Boolean?,
        @Json(name = "CanEdit") val canEdit: Boolean?,
    )
}
