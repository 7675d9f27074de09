/*
 * Maps the decoded personal response onto the data-layer profile model.
 */
@file:JvmName("PersonalResponseDtoKt")

package com.brivivio.zalratra.profileimpl.data.remote.dto

import com.brivivio.zalratra.profileimpl.data.model.PersonalProfileData
import com.brivivio.zalratra.profileimpl.data.model.mapToData

/**
 * Booleans pass through unchanged; nullable nested objects stay null when absent, and both lists
 * map element by element, so an empty list stays empty.
 */
internal fun PersonalResponseDto.mapToData(): PersonalProfileData = PersonalProfileData(
    canEdit = canEdit,
    emergencyContacts = emergencyContacts.map { it.mapToData() },
    employeeRecord = employeeRecord?.mapToData(),
    hasPendingChanges = hasPendingChanges,
    homeContact = homeContact?.mapToData(),
    switchableAccounts = switchableAccounts.map { it.mapToData() },
)
