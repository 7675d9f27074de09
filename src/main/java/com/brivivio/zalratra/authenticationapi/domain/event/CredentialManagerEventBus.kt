package com.brivivio.zalratra.authenticationapi.domain.event

import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import kotlinx.coroutines.flow.Flow

/**
 * Collectors of event receive what emit sends; emit suspends, so it needs a coroutine.
 */
interface CredentialManagerEventBus {
    val event: Flow<CredentialManagerEvent>

    suspend fun emit(event: CredentialManagerEvent)
}
