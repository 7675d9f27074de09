/*
 * Converts legacy profile responses into their UI data types, copying each field unchanged; the
 * JvmName annotation fixes the name Java callers see for these functions. The contact mapper calls
 * the other two mappers for its nested pending changes and relationship.
 */
@file:JvmName("EmergencyContactsUiDataKt")

package com.brivivio.zalratra.homedomain.model.userprofile.legacy

import com.brivivio.zalratra.homedata.model.profile.legacy.EmergencyContactResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.PendingChangesResponse
import com.brivivio.zalratra.homedata.model.profile.legacy.RelationShipResponse

fun EmergencyContactResponse.mapToData(): EmergencyContactsUiData {
    // Arguments are positional, so their order must match the constructor's parameter order; a
    // null list or relationship stays null, and an empty list maps to an empty list.
    return EmergencyContactsUiData(
        emergencyContactId,
        employeeId,
        priority,
        firstName,
        lastName,
        relationshipCode,
        primaryPhoneType,
        homePhone,
        workPhone,
        workExtension,
        mobilePhone,
        email,
        pendingState,
        pendingChangesList?.map { it.mapToData() },
        this.relationShipResponse?.mapToData()
    )
}

fun PendingChangesResponse.mapToData(): PendingChangesUiData {
    return PendingChangesUiData(fieldData, fieldName)
}

fun RelationShipResponse.mapToData(): RelationShipUiData {
    return RelationShipUiData(clientId, code, description, isEnabled, isSystemDefined)
}
