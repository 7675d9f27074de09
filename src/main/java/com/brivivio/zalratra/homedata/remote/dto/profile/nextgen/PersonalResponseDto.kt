/*
 * Holds the personal section of a profile response, decoded by a Moshi-generated adapter into
 * nested DTOs.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent list key becomes an empty list, but a JSON null for either list fails parsing because
 * those properties are non-nullable.
 */
@JsonClass(generateAdapter = true)
data class PersonalResponseDto(
    @param:Json(name = "canEdit") val canEdit: Boolean? = null,
    @param:Json(name = "emergencyContacts") val emergencyContacts: List<EmergencyContactsDto> = emptyList(),
    @param:Json(name = "employeeRecord") val employeeRecord: EmployeeRecordDto? = null,
    @param:Json(name = "hasPendingChanges") val hasPendingChanges: Boolean? = null,
    @param:Json(name = "homeContact") val homeContact: HomeContactDto? = null,
    @param:Json(name = "switchableAccounts") val switchableAccounts: List<SwitchableAccountsResponseDto> = emptyList()
)
