/*
 * Maps submitted emergency contact data to two DTOs. toDto builds the submit payload, turns blank
 * strings into null, passes priority and primaryPhone through getFirstCharOrEmpty first, and
 * converts the extra form fields using the task id and full name. toContentDto builds a content
 * record with the strings unchanged, but only when a contact id is known.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.base.extensions.getFirstCharOrEmpty
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.EmergencyContactsDto

internal fun EmergencyContactSubmitData.toDto(
    taskId: String,
    fullName: String
) = EmergencyContactSubmitDto(
    contactId = contactId,
    employeeId = employeeId,
    originalWebPay = originalWebPay,
    priority = priority.getFirstCharOrEmpty().ifBlank { null },
    firstName = firstName.ifBlank { null },
    lastName = lastName.ifBlank { null },
    relationship = relationship.ifBlank { null },
    primaryPhone = primaryPhone.getFirstCharOrEmpty().ifBlank { null },
    homePhone = homePhone.ifBlank { null },
    workPhone = workPhone.ifBlank { null },
    workPhoneExt = workPhoneExt.ifBlank { null },
    mobilePhone = mobilePhone.ifBlank { null },
    pager = pager.ifBlank { null },
    email = email.ifBlank { null },
    useEmployeeContact = useEmployeeContact,
    address1 = address1.ifBlank { null },
    address2 = address2.ifBlank { null },
    city = city.ifBlank { null },
    state = state.ifBlank { null },
    zip = zip.ifBlank { null },
    county = county.ifBlank { null },
    country = country.ifBlank { null },
    notes = notes.ifBlank { null },
    taskPropertyValues = taskPropertyValues.toSubmitDtos(taskId, fullName)
)

internal fun EmergencyContactSubmitData.toContentDto(
    contactId: String?
) = (this.contactId ?: contactId)?.let {
    // Unlike toDto, values are copied as they are, with blanks kept and priority not shortened;
    // the two trailing arguments are always null.
    EmergencyContactsDto.EmergencyContactContentDto(
        employeeEmergencyContactsId = it,
        employeeId = employeeId,
        originalWebPay = originalWebPay,
        priority = priority,
        firstName = firstName,
        lastName = lastName,
        relationship = relationship,
        primaryPhone = primaryPhone,
        homePhone = homePhone,
        workPhone = workPhone,
        workPhoneExt = workPhoneExt,
        mobilePhone = mobilePhone,
        pager = pager,
        email = email,
        useEmployeeContact = useEmployeeContact,
        address1 = address1,
        address2 = address2,
        city = city,
        state = state,
        zip = zip,
        county = county,
        country = country,
        notes = notes,
        null,
        null
    )
}
