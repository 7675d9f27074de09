package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The lists default to empty, so a missing key gives emptyList. An explicit JSON null for them
 * fails parsing, unlike the nullable fields.
 */
@JsonClass(generateAdapter = true)
internal data class PersonalProfileData(
    @Json(name = "canEdit") val canEdit: Boolean? = null,
    @Json(name = "emergencyContacts") val emergencyContacts: List<EmergencyContactsData> = emptyList(),
    @Json(name = "employeeRecord") val employeeRecord: EmployeeRecordData? = null,
    @Json(name = "hasPendingChanges") val hasPendingChanges: Boolean? = null,
    @Json(name = "homeContact") val homeContact: HomeContactData? = null,
    @Json(name = "switchableAccounts") val switchableAccounts: List<SwitchableAccountsData> = emptyList(),
)
