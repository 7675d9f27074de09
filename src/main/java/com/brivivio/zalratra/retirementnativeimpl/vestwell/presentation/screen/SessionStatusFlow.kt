/*
 * Builds a flow of enrollment and status pairs by routing the session flow through
 * SessionStatusCollector.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import com.brivivio.zalratra.session.domain.model.RetirementAccountStatus
import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SessionStatusFlow(private val sessionFlow: Flow<UserSession?>) :
    Flow<Pair<Boolean?, RetirementAccountStatus?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean?, RetirementAccountStatus?>>) {
        // Every collection of this flow starts a new collection of the upstream session flow, so
        // no state is shared between collectors.
        sessionFlow.collect(SessionStatusCollector(collector))
    }
}
