/*
 * Holds one emergency contact as it comes from the legacy source: phone, email and name fields as
 * optional strings, plus pending field changes and a nested relationship record.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

/**
 * Every property defaults to null, so a contact can be built from any subset of fields, including
 * none.
 */
data class EmergencyContactResponse(
    val emergencyContactId: String? = null,
    val employeeId: String? = null,
    val priority: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val relationshipCode: String? = null,
    val primaryPhoneType: String? = null,
    val homePhone: String? = null,
    val workPhone: String? = null,
    val workExtension: String? = null,
    val mobilePhone: String? = null,
    val email: String? = null,
    val pendingState: String? = null,
    val pendingChangesList: List<PendingChangesResponse>? = null,
    val relationShipResponse: RelationShipResponse? = null
)
