package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.punchv2impl.data.dto.toDomain
import com.brivivio.zalratra.punchv2impl.data.model.Punch
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PunchRepositoryImpl(
    private val coroutineScope: CoroutineScope,
    private val punchApi: PunchApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PunchRepository {

    override suspend fun setAcknowledgedRejectedPunchId(id: String) {
        // Appends the id to the stored list and drops repeats, so acknowledging the same rejected
        // punch twice keeps one entry.
        punchStorage.store(
            PunchStorageKeyFor.AcknowledgedRejectedPunchIds,
            acknowledgedRejectedPunchIds.value
                .plus(id)
                .distinct()
        )
    }

    /**
     * Returns at once; the refresh runs in coroutineScope, so callers never wait for it.
     */
    override fun invalidateFlowAsync() {
        coroutineScope.launch {
            // Refreshes all punch states in parallel and waits for every refresh to finish
            listOf(
                async { acknowledgedRejectedPunchIdsState.update { acknowledgedRejectedPunchIds.value } },
                async { punchFlowMapState.values.onEach { it.update { getPunchFlow(it.value?.data?.id.orEmpty()).value } } },
                async { punchStatesByIdMapState.values.onEach { it.update { fetchPunchDetail(it.value.data.id)} } },
            ).awaitAll()
        }
    }

    /**
     * Looks up the punch under the current session's company code and employee id, returned as a
     * Result.
     */
    private suspend fun fetchPunchDetail(id: String): Result<Punch> {
        return apiCall {
            // Without a session this throws inside apiCall before any request is made.
            val session = getUserSessionUseCase.invoke() ?: throw UserSessionNotFoundException()
            punchApi.getPunch(
                session.companyCode,
                session.employeeId,
                id
            ).toDomain()
        }
    }
}
