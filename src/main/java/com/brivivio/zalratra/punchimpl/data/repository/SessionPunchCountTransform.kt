/*
 * Emits the punch count for a session: the DAO's count flow filtered by selected API environment,
 * company code and employee id when logged in, or a single 0 for a null or logged-out session.
 */
package com.brivivio.zalratra.punchimpl.data.repository

import com.brivivio.zalratra.session.domain.model.UserSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class SessionPunchCountTransform(
    private val repository: AddPunchRepositoryImpl,
) : suspend (FlowCollector<Int>, UserSession?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, session: UserSession?) {
        val countFlow = if (session?.isUserLoggedIn == true) {
            repository.dao.countFlow(
                environment = repository.apiEnvironmentRepository.selectedApiEnvironment,
                companyCode = session.companyCode,
                employeeId = session.employeeId,
            )
        } else {
            flowOf(0)
        }
        collector.emitAll(countFlow)
    }
}
