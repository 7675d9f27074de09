/*
 * Describes the personal-profile payload decoded by kotlinx.serialization.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let missing keys decode to null, or to an empty list for both collections.
 */
@Serializable
data class PersonalResponseDto(
    val canEdit: Boolean? = null,
    val emergencyContacts: List<EmergencyContactsDto> = emptyList(),
    val employeeRecord: EmployeeRecordDto? = null,
    val hasPendingChanges: Boolean? = null,
    val homeContact: HomeContactDto? = null,
    val switchableAccounts: List<SwitchableAccountsResponseDto> = emptyList(),
)
