/*
 * Holds the Moshi-parsed shape of one event task payload: a root record whose fields are mostly
 * nullable, plus nested records for actors, a dependent task, content properties with their values
 * and control metadata, a document job, permissions and a flow. Parsing runs top-down, with the
 * root adapter handing each nested object or list to the adapter of its nested type. A required
 * field missing deep inside therefore aborts the whole root parse, not just the nested object. Two
 * enums turn wire strings into constants. Every timestamp is a kotlinx.datetime Instant, which
 * Moshi cannot read by itself, so the Moshi instance in use must carry an adapter for it.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

@JsonClass(generateAdapter = true)
data class EventTaskContentV2Dto(
    @Json(name = "eTaskId")
    val eTaskId: String,

    @Json(name = "xTaskContentId")
    val xTaskContentId: TaskContentId?,

    @Json(name = "cTaskId")
    val cTaskId: String?,

    @Json(name = "eEventId")
    val eEventId: String?,

    @Json(name = "eEmployeeId")
    val eEmployeeId: String?,

    @Json(name = "cModuleId")
    val cModuleId: String?,

    @Json(name = "status")
    val status: Int?,

    @Json(name = "taskDueDate")
    val taskDueDate: Instant?,

    @Json(name = "taskDueDateDays")
    val taskDueDateDays: Int?,

    @Json(name = "taskDueDateOption")
    val taskDueDateOption: Int?,

    @Json(name = "lastChanged")
    val lastChanged: Instant?,

    @Json(name = "sequence")
    val sequence: Int?,

    @Json(name = "taskHeader")
    val taskHeader: String?,

    @Json(name = "taskName")
    val taskName: String?,

    @Json(name = "taskDescription")
    val taskDescription: String?,

    @Json(name = "taskInstructions")
    val taskInstructions: String?,

    @Json(name = "canBeWaived")
    val canBeWaived: Boolean?,

    @Json(name = "requiresApproval")
    val requiresApproval: Boolean?,

    @Json(name = "approveStatus")
    val approveStatus: Int?,

    @Json(name = "approveStatusChangedOn")
    val approveStatusChangedOn: Instant?,

    @Json(name = "approveStatusChangedBy")
    val approveStatusChangedBy: Int?,

    @Json(name = "lastChangedBy")
    val lastChangedBy: Int?,

    @Json(name = "statusChangedBy")
    val statusChangedBy: Int?,

    @Json(name = "statusChangedOn")
    val statusChangedOn: Instant?,

    @Json(name = "declineReason")
    val declineReason: String?,

    @Json(name = "createdUtc")
    val createdUtc: Instant?,

    @Json(name = "createdBy")
    val createdBy: Int?,

    @Json(name = "eTaskActors")
    val eTaskActors: ActorsDto?,

    @Json(name = "dependentETask")
    val dependentETask: DependentTaskDto?,

    @Json(name = "eTaskContentProperties")
    val eTaskContentProperties: List<EventContentPropertyDto>?,

    @Json(name = "eTaskDocumentJob")
    val eTaskDocumentJob: DocumentJobDto?,

    @Json(name = "eTaskPermissions")
    val eTaskPermissions: TaskPermissionDto?,

    @Json(name = "eventTaskFlow")
    val eventTaskFlow: EventTaskFlowDto?,

) {

    // Each of the three name fields arrives as one string, and nothing here splits it into a list
    // of names.
    @JsonClass(generateAdapter = true)
    data class ActorsDto(
        @Json(name = "approvedByName")
        val approvedByName: String?,

        @Json(name = "responsiblePartyNames")
        val responsiblePartyNames: String?,

        @Json(name = "responsibleApprovalPartyNames")
        val responsibleApprovalPartyNames: String?,
    )

    // With generateAdapter = false, Moshi's built-in enum adapter reads this type and matches the
    // JSON string exactly and case-sensitively against each @Json name. For example, "sSN" yields
    // Ssn but "ssn" matches nothing. Unknown carries no @Json name, so its wire string is its
    // constant name "Unknown". Nothing in this type redirects unrecognized strings to Unknown.
    @JsonClass(generateAdapter = false)
    enum class ControlTypeDto {
        @Json(name = "baseRate") BaseRate,
        @Json(name = "birthDate") BirthDate,
        @Json(name = "boolean") Boolean,
        @Json(name = "date") Date,
        @Json(name = "dropDown") DropDown,
        @Json(name = "email") Email,
        @Json(name = "hidden") Hidden,
        @Json(name = "html") Html,
        @Json(name = "label") Label,
        @Json(name = "money") Money,
        @Json(name = "multiselect") Multiselect,
        @Json(name = "number") Number,
        @Json(name = "phone") Phone,
        @Json(name = "profile_facebook") ProfileFacebook,
        @Json(name = "profile_google") ProfileGoogle,
        @Json(name = "profile_interests") ProfileInterests,
        @Json(name = "profile_linkedIn") ProfileLinkedIn,
        @Json(name = "profile_twitter") ProfileTwitter,
        @Json(name = "radio") Radio,
        @Json(name = "readOnlyText") ReadOnlyText,
        @Json(name = "schools_Education") SchoolsEducation,
        @Json(name = "sSN") Ssn,
        @Json(name = "string") String,
        @Json(name = "textArea") TextArea,
        @Json(name = "uploadFile") UploadFile,
        @Json(name = "uploadPhoto") UploadPhoto,
        @Json(name = "zip") Zip,
        Unknown;
    }

    // The wire names are digit strings matched as strings by Moshi's enum adapter. For example,
    // "2" yields Checkbox and "7" yields Hyperlink.
    @JsonClass(generateAdapter = false)
    enum class CustomPropertyTypeDto {
        @Json(name = "0") LongText,
        @Json(name = "1") InstructionalText,
        @Json(name = "2") Checkbox,
        @Json(name = "3") Signature,
        @Json(name = "4") Attachment,
        @Json(name = "5") ShortText,
        @Json(name = "6") UserUpload,
        @Json(name = "7") Hyperlink,
        /**
         * As in ControlTypeDto, this constant has no digit name, so only the literal string
         * "Unknown" maps to it. A value such as "8" matches no constant.
         */
        Unknown;
    }

    // This type repeats the root's scalar fields and adds dependentTaskId, but every field is
    // nullable, including eTaskId. It also types xTaskContentId as a plain String rather than
    // TaskContentId. As a result, a partial or null-filled dependent task still parses.
    @JsonClass(generateAdapter = true)
    data class DependentTaskDto(
        @Json(name = "eTaskId")
        val eTaskId: String?,

        @Json(name = "xTaskContentId")
        val xTaskContentId: String?,

        @Json(name = "cTaskId")
        val cTaskId: String?,

        @Json(name = "eEventId")
        val eEventId: String?,

        @Json(name = "dependentTaskId")
        val dependentTaskId: String?,

        @Json(name = "eEmployeeId")
        val eEmployeeId: String?,

        @Json(name = "cModuleId")
        val cModuleId: String?,

        @Json(name = "status")
        val status: Int?,

        @Json(name = "taskDueDate")
        val taskDueDate: Instant?,

        @Json(name = "taskDueDateDays")
        val taskDueDateDays: Int?,

        @Json(name = "taskDueDateOption")
        val taskDueDateOption: Int?,

        @Json(name = "lastChanged")
        val lastChanged: Instant?,

        @Json(name = "sequence")
        val sequence: Int?,

        @Json(name = "taskHeader")
        val taskHeader: String?,

        @Json(name = "taskName")
        val taskName: String?,

        @Json(name = "taskDescription")
        val taskDescription: String?,

        @Json(name = "taskInstructions")
        val taskInstructions: String?,

        @Json(name = "canBeWaived")
        val canBeWaived: Boolean?,

        @Json(name = "requiresApproval")
        val requiresApproval: Boolean?,

        @Json(name = "approveStatus")
        val approveStatus: Int?,

        @Json(name = "approveStatusChangedOn")
        val approveStatusChangedOn: Instant?,

        @Json(name = "approveStatusChangedBy")
        val approveStatusChangedBy: Int?,

        @Json(name = "lastChangedBy")
        val lastChangedBy: Int?,

        @Json(name = "statusChangedBy")
        val statusChangedBy: Int?,

        @Json(name = "statusChangedOn")
        val statusChangedOn: Instant?,

        @Json(name = "declineReason")
        val declineReason: String?,

        @Json(name = "createdUtc")
        val createdUtc: Instant?,

        @Json(name = "createdBy")
        val createdBy: Int?,
    )

    // Every field here is nullable, so an empty JSON object parses into an instance with all
    // fields null.
    @JsonClass(generateAdapter = true)
    data class DocumentJobDto(
        @Json(name = "eTaskDocumentJobId")
        val eTaskDocumentJobId: String?,

        @Json(name = "eTaskId")
        val eTaskId: String?,

        @Json(name = "documentJobId")
        val documentJobId: String?,

        @Json(name = "lastChanged")
        val lastChanged: Instant?,

        @Json(name = "lastChangedBy")
        val lastChangedBy: Int?,

        @Json(name = "closed")
        val closed: Boolean?,

        @Json(name = "launchedFromTower")
        val launchedFromTower: Boolean?,
    )

    // Each entry in the root's eTaskContentProperties list becomes one of these.
    // customPropertyType is read through CustomPropertyTypeDto, and the JSON key "required" fills
    // isRequired. A nested xTaskContentProperty that lacks its required fields makes the whole
    // root parse fail, even though this field is nullable.
    @JsonClass(generateAdapter = true)
    data class EventContentPropertyDto(
        @Json(name = "eTaskContentPropertyId")
        val eTaskContentPropertyId: String?,

        @Json(name = "eTaskId")
        val eTaskId: String?,

        @Json(name = "xTaskContentPropertyId")
        val xTaskContentPropertyId: String?,

        @Json(name = "customPropertyType")
        val customPropertyType: CustomPropertyTypeDto?,

        @Json(name = "customLabel")
        val customLabel: String?,

        @Json(name = "customText")
        val customText: String?,

        @Json(name = "required")
        val isRequired: Boolean?,

        @Json(name = "hidden")
        val hidden: Boolean?,

        @Json(name = "order")
        val order: Int?,

        @Json(name = "lastChanged")
        val lastChanged: Instant?,

        @Json(name = "lastChangedBy")
        val lastChangedBy: Int?,

        @Json(name = "formOpenRequired")
        val formOpenRequired: Boolean?,

        @Json(name = "xTaskContentProperty")
        val xTaskContentProperty: TaskContentPropertyDto?,

        @Json(name = "eTaskContentPropertyValues")
        private val eTaskContentPropertyValues: List<EventContentPropertyValueDto>?,
    ) {
        // This property turns a null or absent value list into an empty list, so callers can
        // iterate without a null check. It is computed once at construction, and copy() recomputes
        // it from the constructor argument. Because it is declared in the class body, it takes no
        // part in the data class equals, hashCode, toString or componentN.
        val taskContentPropertyValues: List<EventContentPropertyValueDto> =
            eTaskContentPropertyValues ?: emptyList()
    }

    // value holds the raw string exactly as sent, and this type does no parsing by control type.
    // signature is read by the adapter for SignatureDto.
    @JsonClass(generateAdapter = true)
    data class EventContentPropertyValueDto(
        @Json(name = "eTaskContentPropertyValuesId")
        val eTaskContentPropertyValuesId: String?,

        @Json(name = "eTaskContentPropertyId")
        val eTaskContentPropertyId: String?,

        @Json(name = "eTaskInstanceId")
        val eTaskInstanceId: String?,

        @Json(name = "value")
        val value: String?,

        @Json(name = "lastChanged")
        val lastChanged: Instant?,

        @Json(name = "lastChangedBy")
        val lastChangedBy: Int?,

        @Json(name = "key")
        val key: String?,

        @Json(name = "signature")
        val signature: SignatureDto?,
    )

    // flowId is non-null, so an eventTaskFlow object that omits it or sends null throws and fails
    // the whole root parse. A root with no eventTaskFlow at all parses, and the field becomes
    // null.
    @JsonClass(generateAdapter = true)
    data class EventTaskFlowDto(
        @Json(name = "eTaskId")
        val eTaskId: String?,

        @Json(name = "flowId")
        val flowId: String,
    )

    // This type does not sort the options. order is carried as data, and the list keeps the
    // sequence in which the options arrived.
    @JsonClass(generateAdapter = true)
    data class RadioOptionDto(
        @Json(name = "xTaskContentPropertyRadioOptionsId")
        val xTaskContentPropertyRadioOptionsId: String?,

        @Json(name = "xTaskContentPropertyId")
        val xTaskContentPropertyId: String?,

        @Json(name = "value")
        val value: String?,

        @Json(name = "label")
        val label: String?,

        @Json(name = "order")
        val order: Int?,

        @Json(name = "lastChanged")
        val lastChanged: Instant?,

        @Json(name = "lastChangedBy")
        val lastChangedBy: Int?,
    )

    // controlType and xTaskContentPropertyRadioOptions are required, so either one missing or null
    // throws JsonDataException. A property whose control is not a radio must therefore still send
    // an options array, which may be empty. An unmatched controlType string also throws, because
    // ControlTypeDto has no fallback. The JSON key "required" fills isRequired.
    @JsonClass(generateAdapter = true)
    data class TaskContentPropertyDto(
        @Json(name = "xTaskContentPropertyId")
        val xTaskContentPropertyId: String?,

        @Json(name = "xTaskContentId")
        val xTaskContentId: String?,

        @Json(name = "propertyCode")
        val propertyCode: String?,

        @Json(name = "propertyLabel")
        val propertyLabel: String?,

        @Json(name = "controlType")
        val controlType: ControlTypeDto,

        @Json(name = "sortable")
        val sortable: Boolean?,

        @Json(name = "required")
        val isRequired: Boolean?,

        @Json(name = "canEditRequired")
        val canEditRequired: Boolean?,

        @Json(name = "canHide")
        val canHide: Boolean?,

        @Json(name = "order")
        val order: Int?,

        @Json(name = "precision")
        val precision: Double?,

        @Json(name = "wLEntity")
        val wLEntity: String?,

        @Json(name = "wLEntityAttribute")
        val wLEntityAttribute: String?,

        @Json(name = "lastChanged")
        val lastChanged: Instant?,

        @Json(name = "lastChangedBy")
        val lastChangedBy: Int?,

        @Json(name = "deprecated")
        val deprecated: Boolean?,

        @Json(name = "xTaskContentPropertyRadioOptions")
        val xTaskContentPropertyRadioOptions: List<RadioOptionDto>,
    )

    // Each flag is independent and nullable, so an absent flag stays null rather than becoming
    // false. Readers of this type have to choose a default themselves.
    @JsonClass(generateAdapter = true)
    data class TaskPermissionDto(
        @Json(name = "canApprove")
        val canApprove: Boolean?,

        @Json(name = "canView")
        val canView: Boolean?,

        @Json(name = "canEdit")
        val canEdit: Boolean?,
    )
}
