package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.formatAsIsoDateWithZone
import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.MissedPunchResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.model.PunchDataResponse
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchSettingsStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.model.mapToMobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.mapToPunchStateResponse
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.data.remote.ServerTimeApi
import com.brivivio.zalratra.punch.data.remote.TimeApi
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The correction settings flow is only read here, as the first source of the missed punch minimum
 * date.
 */
class PunchRepositoryImpl internal constructor(
    private val punchApi: PunchApi,
    private val serverTimeApi: ServerTimeApi,
    private val timeApi: TimeApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val punchSettingsStorage: Storage<PunchSettingsStorageKeys>,
    private val userSessionRepository: UserSessionRepository,
    private val _timeCardCorrectionSettings: MutableStateFlow<PunchTimeCardCorrectionSettingsDto?>,
) : PunchRepository {

    override suspend fun setPunchMapHidden(isHidden: Boolean) {
        with(PunchSettingsStorageKeyFor.IsPunchMapHidden) {
            // Stored as JSON text so hasLastPunchFailed-style reads can decode it back to a
            // Boolean. Encoding runs on the storage dispatcher.
            punchSettingsStorage.storageHub.store(
                scope,
                name,
                withContext(punchSettingsStorage.dispatcher) { Json.encodeToString(isHidden) },
                storageType,
            )
        }
    }

    override suspend fun hasLastPunchFailed(): Boolean =
        with(PunchStorageKeyFor.LastPunchHasFailed) {
            // A missing or blank stored value reads as false.
            punchStorage.storageHub.value(scope, name, storageType)
                ?.takeUnless { it.isBlank() }
                ?.let { stored -> withContext(punchStorage.dispatcher) { Json.decodeFromString<Boolean>(stored) } }
        } ?: false

    override suspend fun setHasLastPunchFailed(failed: Boolean) {
        with(PunchStorageKeyFor.LastPunchHasFailed) {
            punchStorage.storageHub.store(
                scope,
                name,
                withContext(punchStorage.dispatcher) { Json.encodeToString(failed) },
                storageType,
            )
        }
    }

    internal suspend fun getPunchStateAndServerTimeOffset(): PunchDataResponse {
        // A failed punch state request throws here, before any server time request is made.
        val punchDataResponseDto = punchApi.getPunchState().getOrThrow()
        // Device time is read before the server time request, so that request's round trip counts
        // toward the offset.
        val currentTimeInMillis = getCurrentTimeMillis()
        val serverClockUrl = punchDataResponseDto.punch.serverClock?.serverTimeUrl
        val serverTimeInMillis =
            serverClockUrl?.let { serverTimeApi.getServerTime(it).body() }
        return PunchDataResponse(
            punchStateResponse =
                mapToPunchStateResponse(
                    punchDataResponseDto.punch,
                    serverTimeInMillis?.let { it - currentTimeInMillis } ?: 0L,
                    getCostCenterLevelDisplayString(punchDataResponseDto.punch.currentLaborLevels.orEmpty()),
                ),
            mobilePolicyResponse = punchDataResponseDto.policy.mapToMobilePolicyResponse(),
            mobileRuleBadgeValue = punchDataResponseDto.badge?.value?.toIntOrNull(),
            timeCardCorrectionSettings = punchDataResponseDto.correctionSettings,
        )
    }

    /**
     * @param offset the number of missed punches to skip
     * @param limit the number of missed punches to include
     */
    internal suspend fun getMissedPunches(
        offset: Int,
        limit: Int,
    ): List<MissedPunchResponseDto> {
        // Throws when there is no user session, before any pay period or missed punch request.
        val session = userSessionRepository.getUserSessionOrThrow()
        // Minimum date: the correction settings' value, else the first pay period's start,
        // else 10 days ago
        val minDate =
            _timeCardCorrectionSettings.value?.minApplyToDateOfExistingPunch
                ?: getPayPeriods()
                    .getOrNull()
                    ?.firstOrNull()
                    ?.startDate
                    ?.formatAsIsoDateWithZone()
                ?: (getNow() - 10.days).formatAsIsoDateWithZone()
        return timeApi.getMissedPunches(
            companyCode = session.companyCode,
            employeeId = session.employeeId,
            offset = offset,
            limit = limit,
            minDate = minDate,
        )
    }
}
