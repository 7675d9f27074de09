/*
 * Groups a person's profile flags, optional employee record and home contact, and
 * emergency-contact and account lists into one Moshi value.
 */
package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both lists are non-null and default to empty, so a missing key decodes as an empty list.
 */
@JsonClass(generateAdapter = true)
data class PersonalProfileData(
    @Json(name = "canEdit")
    val canEdit: Boolean? = null,
    @Json(name = "emergencyContacts")
    val emergencyContacts: List<EmergencyContactsData> = emptyList(),
    @Json(name = "employeeRecord")
    val employeeRecord: EmployeeRecordData? = null,
    @Json(name = "hasPendingChanges")
    val hasPendingChanges: Boolean? = null,
    @Json(name = "homeContact")
    val homeContact: HomeContactData? = null,
    @Json(name = "switchableAccounts")
    val switchableAccounts: List<SwitchableAccountsData> = emptyList()
)
