/*
 * Chooses the pending-punch source for a session: if logged in, the DAO's pending flow for the
 * selected API environment, company code and employee id, mapped to domain activities; otherwise
 * one empty list. A null session counts as logged out.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.punchimpl.domain.model.PendingPunchActivity
import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class SessionPendingPunchesTransform(
    private val repository: AddPunchRepositoryImpl,
) : suspend (FlowCollector<List<PendingPunchActivity>>, UserSession?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<List<PendingPunchActivity>>,
        session: UserSession?,
    ) {
        val pendingFlow: Flow<List<PendingPunchActivity>> = if (session?.isUserLoggedIn == true) {
            // selectedApiEnvironment is read once per invocation, so a later change takes effect
            // only on the next call.
            repository.dao.getAllPendingFlow(
                environment = repository.apiEnvironmentRepository.selectedApiEnvironment,
                companyCode = session.companyCode,
                employeeId = session.employeeId,
            ).let {
                PendingPunchesMappedFlow(it)
            }
        } else {
            flowOf(emptyList())
        }
        // Forwards every value of the chosen flow and returns only when that flow completes.
        collector.emitAll(pendingFlow)
    }
}
