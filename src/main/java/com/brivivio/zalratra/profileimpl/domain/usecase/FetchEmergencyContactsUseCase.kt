/*
 * Suspending contract whose Flow emits lists of emergency contacts, each list wrapped in Result so
 * errors come as values.
 */
package com.brivivio.zalratra.profileimpl.domain.usecase

import com.brivivio.zalratra.profileimpl.domain.model.EmergencyContact
import kotlinx.coroutines.flow.Flow

interface FetchEmergencyContactsUseCase {
    suspend fun fetchEmergencyContacts(): Flow<Result<List<EmergencyContact>>>
}
