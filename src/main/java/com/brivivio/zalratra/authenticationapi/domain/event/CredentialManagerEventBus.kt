package com.brivivio.zalratra.authenticationapi.domain.event

import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collectors of getEvent receive what emit sends; emit suspends, so it needs a coroutine.
 */
interface CredentialManagerEventBus {
    fun getEvent(): Flow<CredentialManagerEvent>

    suspend fun emit(event: CredentialManagerEvent)
}
