package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.badgesapi.BadgeCountRepository
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.PunchCardCorrectionRequestDto
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.data.remote.TimeApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

internal class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val timeApi: TimeApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val userSessionRepository: UserSessionRepository,
    private val badgeCountRepository: BadgeCountRepository,
) : PunchRepository {
    private val _missedPunches = MutableStateFlow<List<MissedPunchResponse>>(emptyList())
    private val _missedPunchCount = MutableStateFlow(0)
    /**
     * Starts false, so the state reads as unhealthy until a refresh succeeds.
     */
    private val _isTlmHealthy = MutableStateFlow(false)

    override fun isTlmHealthy(): StateFlow<Boolean> = _isTlmHealthy

    override suspend fun refreshPunchHealthStatus() {
        // On a failed call the previous health value is kept.
        apiCall {
            punchApi.getPunchHealthStatus()
        }.onSuccess { dto ->
            val data = dto.data
            // Missing data counts as unhealthy
            _isTlmHealthy.value = data?.tlmHealthy == true
        }
    }

    override suspend fun removeMissingPunch(punchId: Int?) {
        // With a count of 3 the badge is set to 2. The count is not floored at zero, and
        // _missedPunchCount itself is not changed here.
        val updatedCount = _missedPunchCount.value - 1
        badgeCountRepository.overrideBadgeCount(
            Claim.Punch.claimCodes,
            updatedCount,
        )

        // A null punchId also matches entries with no pending correction. Clearing those changes
        // nothing, so the list only differs where a real match had one.
        val updatedList = _missedPunches.value.map {
            if (it.pendingCorrection?.punchId == punchId) {
                it.copy(pendingCorrection = null)
            } else {
                it
            }
        }

        // Only the stored copy gets the cleared list. _missedPunches keeps its old value until it
        // is set again elsewhere.
        punchStorage.store(PunchStorageKeyFor.MissingPunches, updatedList)
    }

    /**
     * Requests a new temporary punch ID from the API.
     */
    override suspend fun updatePunchTempId(): Result<String> {
        return apiCall {
            punchApi
                .initiatePunch()
                .getOrThrow()
                .tempPunch
        }
    }

    override fun getMissedPunchById(id: Int): Flow<MissedPunchResponse?> {
        // Emits null while no entry has this id, and emits again whenever the list changes.
        return _missedPunches.map { missedPunches ->
            missedPunches.firstOrNull { it.id == id }
        }
    }

    override suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int?,
        punchType: String,
        punchEventTime: String,
        missedPunchEventId: Int?,
        costCenterDetailIds: List<Int>,
        employeeNote: String,
        requestComment: String,
    ): Result<Unit> {
        return apiCall {
            // The session is read inside apiCall, so a missing session goes through the same
            // handling as the request.
            val userSession = userSessionRepository.getUserSessionOrThrow()
            timeApi
                .postTimeCardCorrection(
                    companyCode = userSession.companyCode,
                    employeeId = userSession.employeeId,
                    request = PunchCardCorrectionRequestDto(
                        correctionType = correctionType,
                        punchId = punchId,
                        punchType = punchType,
                        punchEventTime = punchEventTime,
                        missedPunchEventId = missedPunchEventId,
                        costCenterDetailIds = costCenterDetailIds,
                        employeeNote = employeeNote,
                        requestComment = requestComment,
                    ),
                ).getOrThrow { error -> error }
        }
    }
}
