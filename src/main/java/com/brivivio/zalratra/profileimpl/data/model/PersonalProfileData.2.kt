package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.domain.model.PersonalProfile

/**
 * Nullable employeeRecord and homeContact stay null, and both lists are mapped item by item in the
 * same order.
 */
fun PersonalProfileData.mapToDomain(): PersonalProfile {
    return PersonalProfile(
        canEdit = canEdit,
        emergencyContacts = emergencyContacts.map { it.mapToDomain() },
        employeeRecord = employeeRecord?.mapToDomain(),
        hasPendingChanges = hasPendingChanges,
        homeContact = homeContact?.mapToDomain(),
        switchableAccounts = switchableAccounts.map { it.mapToDomain() },
    )
}
