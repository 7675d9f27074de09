/*
 * Contract exposing emergency contacts as a Flow, each emission carrying a whole list.
 */
package com.brivivio.zalratra.profileimpl.domain.usecase

import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import kotlinx.coroutines.flow.Flow

interface GetEmergencyContactsUseCase {
    fun getEmergencyContacts(): Flow<List<EmergencyContact>>
}
