/*
 * Converts emergency contact data in two steps: the mapToResponse extensions turn legacy DTOs into
 * response models, then mapToData reduces an EmergencyContactResponse to EmergencyContactsData.
 * The contact mapper calls the pending-change and relationship mappers for its nested values, so
 * one call converts the whole contact. The DTO-to-response mappers copy each value across without
 * checking it.
 */
@file:JvmName("EmergencyContactResponseKt")

package com.brivivio.zalratra.homedata.model.profile.legacy

import com.brivivio.zalratra.homedata.model.profile.nextgen.EmergencyContactsData
import com.brivivio.zalratra.homedata.remote.dto.profile.EmergencyContactLegacyResponseDto
import com.brivivio.zalratra.homedata.remote.dto.profile.PendingChangesLegacyResponseDto
import com.brivivio.zalratra.homedata.remote.dto.profile.RelationshipLegacyResponseDto

/**
 * The nested list and relationship are mapped only when present, so a null list stays null while
 * an empty list maps to an empty list.
 */
fun EmergencyContactLegacyResponseDto.mapToResponse(): EmergencyContactResponse {
    return EmergencyContactResponse(
        emergencyContactId = emergencyContactId,
        employeeId = employeeId,
        priority = priority,
        firstName = firstName,
        lastName = lastName,
        relationshipCode = relationshipCode,
        primaryPhoneType = primaryPhoneType,
        homePhone = homePhone,
        workPhone = workPhone,
        workExtension = workExtension,
        mobilePhone = mobilePhone,
        email = email,
        pendingState = pendingState,
        pendingChangesList = pendingChangesList?.map { it.mapToResponse() },
        relationShipResponse = relationship?.mapToResponse()
    )
}

fun PendingChangesLegacyResponseDto.mapToResponse() =
    PendingChangesResponse(
        fieldData = fieldData,
        fieldName = fieldName
    )

fun RelationshipLegacyResponseDto.mapToResponse() =
    RelationShipResponse(
        clientId = clientId,
        code = code,
        description = description,
        isEnabled = isEnabled,
        isSystemDefined = isSystemDefined

    )

/**
 * Ids, employeeId, relationshipCode and the pending changes list are dropped, and only the
 * relationship description is kept. isProcessing compares pendingState case-insensitively:
 * "UNCHANGED" gives false and any other non-null text gives true.
 */
fun EmergencyContactResponse.mapToData() =
    EmergencyContactsData(
        emailAddress = this.email,
        firstName = this.firstName,
        // A missing pending state counts as not processing
        isProcessing = this.pendingState?.let { it.lowercase() != "unchanged" } ?: false,
        homePhoneNumber = this.homePhone,
        lastName = this.lastName,
        mobilePhoneNumber = this.mobilePhone,
        phoneType = this.primaryPhoneType,
        priority = this.priority,
        relationship = this.relationShipResponse?.description,
        workExtension = this.workExtension,
        workPhoneNumber = this.workPhone
    )
