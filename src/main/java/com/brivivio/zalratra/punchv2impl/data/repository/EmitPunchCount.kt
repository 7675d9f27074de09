/*
 * Feeds a collector the stored punch count for the logged-in user, filtered by the selected API
 * environment, company code and employee id. A null or logged-out session yields a single 0.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun FlowCollector<Int>.emitPunchCount(
    session: UserSession?,
    repository: AddPunchRepositoryImpl,
) {
    emitAll(
        if (session != null && session.isUserLoggedIn) {
            // The environment is read once, when this call is made, so a later switch takes effect
            // only on a new call.
            repository.dao.countFlow(
                environment = repository.apiEnvironmentRepository.selectedApiEnvironment,
                companyCode = session.companyCode,
                employeeId = session.employeeId,
            )
        } else {
            flowOf(0)
        }
    )
}
