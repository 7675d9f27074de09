/*
 * Builds PersonalProfileData from PersonalResponseDto, copying flags directly and converting
 * nested objects with their own mapToData calls; a missing employee record or home contact stays
 * null, and lists map element by element.
 */
@file:JvmName("PersonalProfileDataKt")

package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.brivivio.zalratra.homedata.remote.dto.profile.nextgen.PersonalResponseDto

internal fun PersonalResponseDto.mapToData() = PersonalProfileData(
    canEdit = this.canEdit,
    emergencyContacts = this.emergencyContacts.map { it.mapToData() },
    employeeRecord = this.employeeRecord?.mapToData(),
    hasPendingChanges = this.hasPendingChanges,
    homeContact = this.homeContact?.mapToData(),
    switchableAccounts = this.switchableAccounts.map { it.mapToData() },
)
