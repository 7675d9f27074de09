/*
 * Exposes a shared stream of security flow completion events and a suspending call that signals
 * one.
 */
package com.brivivio.zalratra.securityarea.api.domain

import kotlinx.coroutines.flow.SharedFlow

public interface SecurityRepository {
    public val securityFlowCompletedEvent: SharedFlow<Unit>
    public suspend fun setSecurityFlowCompleted()
}
