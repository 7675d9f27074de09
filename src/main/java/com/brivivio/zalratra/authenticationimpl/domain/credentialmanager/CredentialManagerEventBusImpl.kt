/*
 * Relays credential manager events through a shared flow that replays one event, so a collector
 * that subscribes late still receives the most recently emitted event.
 */
package com.brivivio.zalratra.authenticationimpl.domain.credentialmanager

import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.model.CredentialManagerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CredentialManagerEventBusImpl : CredentialManagerEventBus {
    private val _event = MutableSharedFlow<CredentialManagerEvent>(replay = 1)

    override val event: Flow<CredentialManagerEvent> = _event

    override suspend fun emit(event: CredentialManagerEvent) {
        _event.emit(event)
    }
}
