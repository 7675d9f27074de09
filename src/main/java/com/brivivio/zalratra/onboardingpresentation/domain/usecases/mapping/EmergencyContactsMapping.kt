package com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping

import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto
import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto
import com.brivivio.zalratra.onboardingdata.models.dto.TaskContentId
import com.brivivio.zalratra.onboardingpresentation.components.forms.toFormFieldMetadata
import com.brivivio.zalratra.onboardingpresentation.domain.FormFieldStaticOptions
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContact
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmergencyContactsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus

import kotlinx.datetime.Instant

import timber.log.Timber

internal fun EmergencyContactsDto.toDomain() = EmergencyContactsTask(
    instructionText = eventTask.taskInstructions,
    contacts = toContacts(this),
    employeeId = eventTask.EEmployeeId,
    taskStatus = eventTask.toTaskStatus(),
    employeeContact = employeeContact?.toDomain(),
)

/**
 * Each contact's photo GUIDs come from building that contact's own form fields, so the field
 * mapping runs once per contact.
 */
private fun toContacts(emergencyContacts: EmergencyContactsDto) =
    emergencyContacts.taskContent.map {
        val exposedFields = emergencyContacts.toDomain(it.EmployeeEmergencyContactsId).fields
        EmergencyContactsTask.Contact(
            id = it.EmployeeEmergencyContactsId,
            priority = EmergencyContactsTask.Priority.fromString(it.Priority),
            fullName = createEmergencyContactLabel(it.FirstName, it.LastName),
            fileGuids = exposedFields.toFormFieldMetadata().allFileGuids,
        )
    }

private fun EmergencyContactsDto.EmployeeContactDto.toDomain() =
    EmployeeContact(address1, address2, city, state, zip, country, county)

/**
 * Both names blank gives "". With a first name, the last name follows after a space even when
 * missing, so ("Ann", null) gives "Ann ". Otherwise it is the last name or "".
 */
fun createEmergencyContactLabel(firstName: String?, lastName: String?) =
    when {
        firstName.isNullOrBlank() && lastName.isNullOrBlank() -> ""
        !firstName.isNullOrBlank() -> "$firstName ${lastName.orEmpty()}"
        else -> lastName.orEmpty()
    }

/**
 * A contactId absent from the task content falls back to the blank values. A null contactId
 * matches content whose id is also null.
 */
internal fun EmergencyContactsDto.toDomain(contactId: String?) =
    EmergencyContact(
        employeeId = eventTask.EEmployeeId.orEmpty(),
        instructionText = eventTask.taskInstructions,
        status = eventTask.toTaskStatus(),
        fields = createFields(
            contactId = contactId,
            taskContentId = eventTask.xTaskContentId,
            properties = eventTask.eTaskContentProperties.orEmpty(),
            values = taskContent.find { it.EmployeeEmergencyContactsId == contactId } ?: emergencyContactBlankValues
        )
    )

// Fallback values for a contact that is not part of the task content
private val emergencyContactBlankValues =
    EmergencyContactsDto.EmergencyContactContentDto(
        "",
        "",
        false,
        "P",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        false,
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        "",
        Instant.fromEpochMilliseconds(0),
        -1,
    )

/**
 * Only property values whose instance id equals contactId are selected.
 */
private fun createFields(
    contactId: String?,
    taskContentId: TaskContentId?,
    properties: List<EventTaskContentDto.EventContentPropertyDto>,
    values: EmergencyContactsDto.EmergencyContactContentDto,
) = properties
    .mapProperties(
        { propertyValueDto, _ -> propertyValueDto.eTaskInstanceId == contactId },
        { mapProperty(it, taskContentId, values) }
    )

/**
 * File values, file names, photo paths and labels are never supplied here. Options come only from
 * the static option lists.
 */
private fun mapProperty(
    property: EventTaskContentDto.EventContentPropertyDto,
    taskContentId: TaskContentId?,
    values: EmergencyContactsDto.EmergencyContactContentDto,
) =
    property.toFormField(
        taskContentId = taskContentId,
        findStringValue = { values.findStringValue(it) },
        findFileValues = { "" to "" },
        findBooleanValue = { values.findBooleanValue(it) },
        fileNameMapper = { emptyList() },
        photoPathMapper = { emptyList() },
        optionsMapper = { FormFieldStaticOptions.getOptions(it) },
        findLabel = { null },
    )

/**
 * Null fields fall back to the blank values. State and Country have no fallback, but the final
 * orEmpty still turns null into "". Unknown names are logged at verbose level and give "".
 */
private fun EmergencyContactsDto.EmergencyContactContentDto.findStringValue(fieldName: String?) =
    when (fieldName) {
        "FirstName" -> FirstName ?: emergencyContactBlankValues.FirstName
        "LastName" -> LastName ?: emergencyContactBlankValues.LastName
        "Priority" -> Priority ?: emergencyContactBlankValues.Priority
        "Relationship" -> Relationship ?: emergencyContactBlankValues.Relationship
        "Email" -> Email ?: emergencyContactBlankValues.Email
        "Address1" -> Address1 ?: emergencyContactBlankValues.Address1
        "Address2" -> Address2 ?: emergencyContactBlankValues.Address2
        "City" -> City ?: emergencyContactBlankValues.City
        "State" -> State
        "Zip" -> Zip ?: emergencyContactBlankValues.Zip
        "PrimaryPhone" -> PrimaryPhone ?: emergencyContactBlankValues.PrimaryPhone
        "MobilePhone" -> MobilePhone ?: emergencyContactBlankValues.MobilePhone
        "HomePhone" -> HomePhone ?: emergencyContactBlankValues.HomePhone
        "WorkPhone" -> WorkPhone ?: emergencyContactBlankValues.WorkPhone
        "WorkPhoneExt" -> WorkPhoneExt ?: emergencyContactBlankValues.WorkPhoneExt
        "Pager" -> Pager ?: emergencyContactBlankValues.Pager
        "County" -> County ?: emergencyContactBlankValues.County
        "Country" -> Country
        "Notes" -> Notes ?: emergencyContactBlankValues.Notes
        else -> {
            Timber.tag("EmergencyContact.findValue").v("Unexpected $fieldName requested")
            ""
        }
    }.orEmpty()

/**
 * The !! here needs the blank values to hold non-null booleans for both fields. Unknown names are
 * logged and give false.
 */
private fun EmergencyContactsDto.EmergencyContactContentDto.findBooleanValue(fieldName: String?): Boolean =
    when (fieldName) {
        "UseEmployeeContact" -> UseEmployeeContact ?: emergencyContactBlankValues.UseEmployeeContact!!
        "OriginalWebPay" -> OriginalWebPay ?: emergencyContactBlankValues.OriginalWebPay!!
        else -> {
            Timber.tag("EmergencyContact.findValue").v("Unexpected $fieldName requested")
            false
        }
    }
