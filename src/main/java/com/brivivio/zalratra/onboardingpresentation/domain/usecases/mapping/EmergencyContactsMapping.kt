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
    employeeId = eventTask.eEmployeeId,
    taskStatus = eventTask.toTaskStatus(),
    employeeContact = employeeContact?.toDomain(),
)

/**
 * Keeps the order of the task content list, with one Contact per entry.
 */
private fun toContacts(emergencyContacts: EmergencyContactsDto) =
    emergencyContacts.taskContent.map {
        val exposedFields = emergencyContacts.toDomain(it.employeeEmergencyContactsId).fields
        EmergencyContactsTask.Contact(
            id = it.employeeEmergencyContactsId,
            priority = EmergencyContactsTask.Priority.fromString(it.priority),
            fullName = createEmergencyContactLabel(it.firstName, it.lastName),
            fileGuids = exposedFields.toFormFieldMetadata().getAllFileGuids(),
        )
    }

/**
 * Arguments are positional, so their order must match EmployeeContact's parameters.
 */
private fun EmergencyContactsDto.EmployeeContactDto.toDomain() =
    EmployeeContact(address1, address2, city, state, zip, country, county)

/**
 * For example, Ana and Lee give "Ana Lee", while a blank first name with Lee gives "Lee".
 */
fun createEmergencyContactLabel(firstName: String?, lastName: String?) =
    when {
        // Both null, both blank, or one of each gives an empty label.
        firstName.isNullOrBlank() && lastName.isNullOrBlank() -> ""
        // A null last name becomes empty here, so the label is the first name followed by a space.
        !firstName.isNullOrBlank() -> "$firstName ${lastName.orEmpty()}"
        else -> lastName.orEmpty()
    }

/**
 * A contact id missing from the task content, or a null id with no null-id entry, uses the blank
 * values, so such a contact gets a form filled with defaults.
 */
internal fun EmergencyContactsDto.toDomain(contactId: String?) =
    EmergencyContact(
        employeeId = eventTask.eEmployeeId.orEmpty(),
        instructionText = eventTask.taskInstructions,
        status = eventTask.toTaskStatus(),
        fields = createFields(
            contactId = contactId,
            taskContentId = eventTask.xTaskContentId,
            properties = eventTask.eTaskContentProperties.orEmpty(),
            values = taskContent.find { it.employeeEmergencyContactsId == contactId } ?: emergencyContactBlankValues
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
 * Gives mapProperties a test that matches a property value's eTaskInstanceId against the contact
 * id, and a mapper that fills each property from the chosen contact's values.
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
 * String pairs, int lists, string lists and tooltips are never supplied here. Options come only
 * from the static option lists.
 */
private fun mapProperty(
    property: EventTaskContentDto.EventContentPropertyDto,
    taskContentId: TaskContentId?,
    values: EmergencyContactsDto.EmergencyContactContentDto,
) =
    property.toFormField(
        taskContentId = taskContentId,
        findStringValue = { values.findStringValue(it) },
        findStringPairValue = { "" to "" },
        findBooleanValue = { values.findBooleanValue(it) },
        findIntListValue = { emptyList() },
        findStringListValue = { emptyList() },
        findOptions = { FormFieldStaticOptions.getOptions(it) },
        findTooltip = { null },
    )

/**
 * Null fields fall back to the blank values. state and country have no fallback, but the final
 * orEmpty still turns null into "". Unknown names are logged at verbose level and give "".
 */
private fun EmergencyContactsDto.EmergencyContactContentDto.findStringValue(fieldName: String?) =
    when (fieldName) {
        "FirstName" -> firstName ?: emergencyContactBlankValues.firstName
        "LastName" -> lastName ?: emergencyContactBlankValues.lastName
        "Priority" -> priority ?: emergencyContactBlankValues.priority
        "Relationship" -> relationship ?: emergencyContactBlankValues.relationship
        "Email" -> email ?: emergencyContactBlankValues.email
        "Address1" -> address1 ?: emergencyContactBlankValues.address1
        "Address2" -> address2 ?: emergencyContactBlankValues.address2
        "City" -> city ?: emergencyContactBlankValues.city
        "State" -> state
        "Zip" -> zip ?: emergencyContactBlankValues.zip
        "PrimaryPhone" -> primaryPhone ?: emergencyContactBlankValues.primaryPhone
        "MobilePhone" -> mobilePhone ?: emergencyContactBlankValues.mobilePhone
        "HomePhone" -> homePhone ?: emergencyContactBlankValues.homePhone
        "WorkPhone" -> workPhone ?: emergencyContactBlankValues.workPhone
        "WorkPhoneExt" -> workPhoneExt ?: emergencyContactBlankValues.workPhoneExt
        "Pager" -> pager ?: emergencyContactBlankValues.pager
        "County" -> county ?: emergencyContactBlankValues.county
        "Country" -> country
        "Notes" -> notes ?: emergencyContactBlankValues.notes
        else -> {
            Timber.tag("EmergencyContact.findValue").v("Unexpected $fieldName requested")
            ""
        }
    }.orEmpty()

/**
 * Null flags fall back to the blank contact's flags through a not-null assertion; any other name
 * is logged at verbose level and gives false.
 */
private fun EmergencyContactsDto.EmergencyContactContentDto.findBooleanValue(fieldName: String?): Boolean =
    when (fieldName) {
        "UseEmployeeContact" -> useEmployeeContact ?: emergencyContactBlankValues.useEmployeeContact!!
        "OriginalWebPay" -> originalWebPay ?: emergencyContactBlankValues.originalWebPay!!
        else -> {
            Timber.tag("EmergencyContact.findValue").v("Unexpected $fieldName requested")
            false
        }
    }
