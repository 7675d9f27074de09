package com.brivivio.zalratra.securityarea.domain

import kotlinx.coroutines.flow.Flow

/**
 * Handles
 * - exposing an event that is emitted when a user completes or exits the security flow.
 * - notifying the security flow has started.
 */
interface SecurityRepository {
    /**
     * Notify a user was successful or has exited the security area.
     * @param authorized If the `SecurityArea` was successful, otherwise it was cancelled.
     */
    suspend fun setSecurityFlowCompleted(authorized: Boolean)
    /**
     * Emits the value passed to setSecurityFlowCompleted: true on success, false when the user
     * cancelled.
     */
    val securityFlowCompletedEvent: Flow<Boolean>

    /**
     * Notifies the security area has started. This should be called when the security flow is
     * presented to the user.
     */
    fun markSecurityFlowStarted()
}
