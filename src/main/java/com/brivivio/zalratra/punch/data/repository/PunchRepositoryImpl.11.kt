package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.remote.TimeApi
import kotlinx.coroutines.flow.MutableStateFlow

internal class PunchRepositoryImpl(
    private val timeApi: TimeApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val userSessionRepository: UserSessionRepository
) : PunchRepository {

    /**
     * This in-memory list starts empty. Cancellation filters this value, not the stored one.
     */
    private val _punchActivities = MutableStateFlow<List<PunchActivityResponse>>(emptyList())

    override suspend fun getCostCenterDetails(): Result<List<PunchCostCenterDetailDto>> = apiCall {
        val session = userSessionRepository.getUserSessionOrThrow()
        timeApi.getCostCenterDetails(session.companyCode, session.employeeId).getOrThrow()
    }

    /**
     * Storage is rewritten only when the cancel call succeeds. A failed call leaves the stored
     * activities untouched and returns the failure unchanged.
     */
    override suspend fun cancelTimeCardCorrection(correctionId: Int): Result<Unit> {
        return apiCall {
            val session = userSessionRepository.getUserSessionOrThrow()
            timeApi.cancelTimeCardCorrection(session.companyCode, session.employeeId, correctionId).getOrThrow()
        }.onSuccess {
            // Persist the activities without the ones tied to the cancelled correction.
            val activities = _punchActivities.value.filterNot { it.pendingCorrectionId == correctionId }
            punchStorage.store(PunchStorageKeyFor.PunchActivities, activities)
        }
    }

    override suspend fun getCostCenterDetail(
        levelId: String,
        code: String,
        description: String,
    ): Result<PunchCostCenterDetailDto?> = apiCall {
        val session = userSessionRepository.getUserSessionOrThrow()

        // The endpoint returns a list, and only its first entry is kept. An empty list gives null,
        // not a failure.
        timeApi.getCostCenterDetail(session.companyCode, session.employeeId, levelId, code, description).getOrThrow().firstOrNull()
    }

}
