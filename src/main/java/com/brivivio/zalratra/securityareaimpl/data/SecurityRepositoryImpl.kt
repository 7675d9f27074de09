/*
 * Tracks whether a security flow is running and broadcasts its outcome to collectors, once per
 * start: completion is ignored unless markSecurityFlowStarted ran first.
 */
package com.brivivio.zalratra.securityareaimpl.data

import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SecurityRepositoryImpl : SecurityRepository {
    private var isSecurityFlowRunning = false
    /**
     * Created with no replay or buffer, so an outcome emitted while nobody collects is dropped.
     */
    private val _securityFlowCompletedEvent = MutableSharedFlow<Boolean>()
    override val securityFlowCompletedEvent: SharedFlow<Boolean> =
        _securityFlowCompletedEvent.asSharedFlow()

    override fun markSecurityFlowStarted() {
        isSecurityFlowRunning = true
    }

    override suspend fun setSecurityFlowCompleted(authorized: Boolean) {
        if (isSecurityFlowRunning) {
            isSecurityFlowRunning = false
            _securityFlowCompletedEvent.emit(authorized)
        }
    }
}
