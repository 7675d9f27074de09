/*
 * Turns the signed-in user's stored reliable requests into a live list of pending punch
 * activities. The session flow drives the work: each new session switches to the repository stream
 * for that company and employee and drops the previous stream. Each emitted batch is filtered to
 * the two punch request types. Their JSON values are parsed into workflow state, and each parsed
 * state is mapped to a domain activity with its cost centers.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredata.repository.ReliableRequestRepository
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.punch.data.model.CostCentersResponse
import com.brivivio.zalratra.punch.data.model.DetailResponse
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.domain.model.PendingPunchActivity
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant

class GetPendingPunchesUseCase(
    private val reliableRequestRepository: ReliableRequestRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    operator fun invoke(): Flow<List<PendingPunchActivity>> =
        getUserSessionUseCase.getUserSessionFlow().flatMapLatest { session ->
            val companyCode = session?.companyCode
            // Both the session and its company code must be present, because the company code is
            // the first key of the repository query.
            if (session != null && companyCode != null) {
                reliableRequestRepository
                    .getAll(
                        companyCode,
                        session.employeeId,
                    ).map { entities ->
                        entities
                            .filter { it.type == "TYPE_OFFLINE_PUNCH" || it.type == "TYPE_ADD_PUNCH" }
                            .mapNotNull {
                                // A value that throws while parsing is logged and dropped, so one
                                // malformed entry does not fail the whole emitted list.
                                try {
                                    // Resolve the generic type through a TypeToken subclass
                                    val type =
                                        (object : TypeToken<PunchWorkflowStateData>() {}.javaClass.genericSuperclass as ParameterizedType)
                                            .actualTypeArguments
                                            .first()
                                    // A null result from fromJson is also dropped by mapNotNull,
                                    // the same as a parse failure.
                                    moshiAdapter<PunchWorkflowStateData>(type).fromJson(
                                        it.value,
                                    )
                                } catch (e: Exception) {
                                    Logger.error(e, LogCategory.General)
                                    null
                                }
                            }.map {
                                // The punch time is read as epoch milliseconds, so a value of 0
                                // gives 1970-01-01T00:00:00Z.
                                val date = Instant.fromEpochMilliseconds(it.punchTime)
                                PendingPunchActivity(
                                    date = date,
                                    punchType = it.punchType,
                                    costCenters =
                                        it.currentLaborLevelDetailsList.map {
                                            // Each labor level detail becomes one cost center
                                            // entry, in the same order as the stored list, with
                                            // its title used as the name.
                                            CostCentersResponse(
                                                name = it.title,
                                                detail =
                                                    it.costCenterItem?.let {
                                                        // When a labor level has no cost center item, the
                                                        // entry keeps its title with a null detail.
                                                        DetailResponse(
                                                            id = it.id,
                                                            code = it.code,
                                                            description = it.description,
                                                        )
                                                    },
                                            )
                                        },
                                )
                            }
                    }
            } else {
                // When there is no session or no company code, one empty list is emitted instead
                // of no value, so collectors still receive a result.
                flowOf(emptyList())
            }
        }
}
