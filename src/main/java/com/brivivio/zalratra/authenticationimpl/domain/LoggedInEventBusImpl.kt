/*
 * Broadcasts logged-in signals: publish emits Unit into a shared flow that collectors of
 * loggedInEvent receive.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class LoggedInEventBusImpl : LoggedInEventBus {

    /**
     * replay = 1 gives a collector that subscribes after a publish the latest signal. DROP_OLDEST
     * means emit never suspends on a full buffer and drops the oldest value instead.
     */
    private val _loggedInEvent = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val loggedInEvent: Flow<Unit> = _loggedInEvent

    override suspend fun publish() {
        _loggedInEvent.emit(Unit)
    }
}
