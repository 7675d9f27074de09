/*
 * Moshi model for the personal profile; mapToDomain converts it and each nested record into a
 * PersonalProfile.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.domain.model.PersonalProfile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent list keys become empty lists, but an explicit JSON null for either list makes the
 * generated adapter throw, because the lists are non-null.
 */
@JsonClass(generateAdapter = true)
data class PersonalProfileData(
    @Json(name = "canEdit") val canEdit: Boolean? = null,
    @Json(name = "emergencyContacts") val emergencyContacts: List<EmergencyContactsData> = emptyList(),
    @Json(name = "employeeRecord") val employeeRecord: EmployeeRecordData? = null,
    @Json(name = "hasPendingChanges") val hasPendingChanges: Boolean? = null,
    @Json(name = "homeContact") val homeContact: HomeContactData? = null,
    @Json(name = "switchableAccounts") val switchableAccounts: List<SwitchableAccountsData> = emptyList(),
)

fun PersonalProfileData.mapToDomain(): PersonalProfile {
    /**
     * Lists are mapped one element at a time, so an empty list gives an empty list; a null
     * employeeRecord or homeContact stays null.
     */
    return PersonalProfile(
        canEdit = canEdit,
        emergencyContacts = emergencyContacts.map { it.mapToDomain() },
        employeeRecord = employeeRecord?.mapToDomain(),
        hasPendingChanges = hasPendingChanges,
        homeContact = homeContact?.mapToDomain(),
        switchableAccounts = switchableAccounts.map { it.mapToDomain() },
    )
}
