/*
 * Converts an emergency-contact response into the flat EmergencyContactsData record, reducing the
 * pending state and the relationship to simple values.
 */
package com.brivivio.zalratra.profileimpl.data.model

/**
 * hasPendingChanges is true for any pendingState except "unchanged" in any letter case (e.g.
 * "UNCHANGED" gives false, "added" gives true), and false when the state is null;
 * emergencyContactId is not set here, so it stays null.
 */
fun EmergencyContactResponse.mapToData() = EmergencyContactsData(
    email = email,
    firstName = firstName,
    hasPendingChanges = pendingState?.let { it.lowercase() != "unchanged" } ?: false,
    homePhone = homePhone,
    lastName = lastName,
    mobilePhone = mobilePhone,
    primaryPhoneType = primaryPhoneType,
    priority = priority,
    relation = relationShipResponse?.description,
    workExtension = workExtension,
    workPhone = workPhone
)
