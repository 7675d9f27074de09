/*
 * Declares a payload-free event stream, loggedInEvent, and a suspending publish call for it.
 */
package com.brivivio.zalratra.authenticationapi.domain.event

import kotlinx.coroutines.flow.Flow

interface LoggedInEventBus {
    val loggedInEvent: Flow<Unit>
    suspend fun publish()
}
