/*
 * Carries an emergency contact from the remote DTO, through the data record, to the domain model
 * by copying each field by name.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.data.remote.dto.EmergencyContactsDto
import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact

/**
 * Unlike the response mapper, this keeps hasPendingChanges and relation exactly as the DTO gives
 * them and carries emergencyContactId across.
 */
fun EmergencyContactsDto.mapToData() = EmergencyContactsData(
    email = email,
    firstName = firstName,
    hasPendingChanges = hasPendingChanges,
    homePhone = homePhone,
    lastName = lastName,
    mobilePhone = mobilePhone,
    primaryPhoneType = primaryPhoneType,
    priority = priority,
    relation = relation,
    workExtension = workExtension,
    workPhone = workPhone,
    emergencyContactId = emergencyContactId
)

/**
 * Copies all twelve fields into the domain model as they are; nulls pass through, including the
 * null id of a record built from a response.
 */
fun EmergencyContactsData.mapToDomain() = EmergencyContact(
    email = email,
    firstName = firstName,
    hasPendingChanges = hasPendingChanges,
    homePhone = homePhone,
    lastName = lastName,
    mobilePhone = mobilePhone,
    primaryPhoneType = primaryPhoneType,
    priority = priority,
    relation = relation,
    workExtension = workExtension,
    workPhone = workPhone,
    emergencyContactId = emergencyContactId
)
