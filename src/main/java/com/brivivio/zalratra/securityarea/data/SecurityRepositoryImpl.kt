/*
 * An in-memory completion event bus that hands out only a read-only view of its private
 * MutableSharedFlow.
 */
package com.brivivio.zalratra.securityarea.data

import com.brivivio.zalratra.securityarea.api.domain.SecurityRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

public class SecurityRepositoryImpl : SecurityRepository {
    /**
     * With no replay and no buffer, emit waits until every current subscriber takes the event, and
     * an event emitted with no subscribers is dropped.
     */
    private val _securityFlowCompletedEvent = MutableSharedFlow<Unit>()
    public override val securityFlowCompletedEvent: SharedFlow<Unit> = _securityFlowCompletedEvent.asSharedFlow()

    public override suspend fun setSecurityFlowCompleted() {
        _securityFlowCompletedEvent.emit(Unit)
    }
}
