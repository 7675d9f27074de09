/*
 * Maps each emitted user session to a pair of enrollment flag and retirement status and forwards
 * it downstream, emitting exactly one pair per input.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import com.brivivio.zalratra.session.domain.model.RetirementAccountStatus
import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.FlowCollector

private class SessionStatusCollector(
    private val collector: FlowCollector<Pair<Boolean?, RetirementAccountStatus?>>,
) : FlowCollector<UserSession?> {
    override suspend fun emit(value: UserSession?) {
        // A null session or missing retirement data yields the pair (null, null).
        val enrolled = value?.retirementData?.let { it.isEnrolled }
        val status = value?.retirementData?.status
        collector.emit(enrolled to status)
    }
}
