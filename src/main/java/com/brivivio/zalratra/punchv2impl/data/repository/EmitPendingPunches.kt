/*
 * Feeds a collector the pending punch activities of the logged-in user. They are read from the DAO
 * for the selected API environment, company code and employee id, then mapped through
 * PendingPunchesMapFlow. A null or logged-out session yields a single empty list.
 */
package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.punchv2impl.domain.model.PendingPunchActivity
import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun FlowCollector<List<PendingPunchActivity>>.emitPendingPunches(
    session: UserSession?,
    repository: AddPunchRepositoryImpl,
) {
    // emitAll returns only when the chosen flow completes, so the caller stays suspended for as
    // long as the DAO flow is open.
    emitAll(
        if (session != null && session.isUserLoggedIn) {
            repository.dao.getAllPendingFlow(
                environment = repository.apiEnvironmentRepository.selectedApiEnvironment,
                companyCode = session.companyCode,
                employeeId = session.employeeId,
            ).let(
                ::PendingPunchesMapFlow
            )
        } else {
            flowOf(emptyList())
        }
    )
}
