/*
 * Counts the signed-in user's queued punch requests and keeps that count current. A missing user
 * or company code gives zero; otherwise the stored requests are filtered to the two punch types.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.coredata.repository.ReliableRequestRepository
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetPendingPunchCountUseCase(
    private val reliableRequestRepository: ReliableRequestRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    /**
     * transformLatest cancels the previous session's count flow when a new session arrives, so the
     * count follows only the latest session.
     */
    operator fun invoke(): Flow<Int> = getUserSessionUseCase.getUserSessionFlow()
        .transformLatest { userSession ->
            val companyCode = userSession?.companyCode
            if (userSession == null || companyCode == null) {
                // A single 0 is emitted so collectors still get a value without a session.
                emitAll(flowOf(0))
            } else {
                // Each emitted list becomes a count; one offline punch, one add punch and one
                // other request give 2.
                emitAll(reliableRequestRepository.getAll(companyCode,
                    userSession.employeeId)
                    .map { reliableRequests ->
                        reliableRequests.count { reliableRequest ->
                            reliableRequest.type == "TYPE_OFFLINE_PUNCH" || reliableRequest.type == "TYPE_ADD_PUNCH"
                        }
                    })
            }
        }
}
