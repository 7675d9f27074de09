/*
 * Sets out the data contract for punching: observable streams of punch state, activity, missed
 * punches, policy, health and last sync time, next to suspend calls that refresh data, store
 * settings, submit punches and file time card corrections. Several calls return their outcome as a
 * Result, while others return plain values or nothing at all. A punch starts with initiatePunch,
 * which yields a PunchWorkflowStateData. executeAddPunch takes that same type one at a time, and
 * executeOfflinePunch takes a list of them.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.punch.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchCostCenterDetailDto
import com.brivivio.zalratra.punch.data.dto.PunchTimeCardCorrectionSettingsDto
import com.brivivio.zalratra.punch.data.model.MissedPunchResponse
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.OfflinePunchResponse
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punch.data.model.PunchMessageResponse
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.model.QuestionResponse
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.Instant

@Suppress("TooManyFunctions")
interface PunchRepository {
    fun getPunchActivityDaysLoaded(): Flow<Int>

    fun getPunchActivities(): Flow<List<PunchActivityResponse>>

    fun getPunchState(): Flow<PunchStateResponse>

    fun getOfflinePunchEvent(): Flow<OfflinePunchesStatus>

    suspend fun getLocationPermissionRequested(): Boolean

    suspend fun setLocationPermissionRequested(hasBeenSkipped: Boolean)

    suspend fun isPunchMapHidden(): Boolean

    suspend fun setPunchMapHidden(isHidden: Boolean)

    suspend fun refreshPunchHealthStatus()

    fun sendPendingPunches()

    /**
     * Yields no payload of its own; within this interface, lists of activities are exposed only by
     * getPunchActivities.
     */
    suspend fun refreshPunchActivity(isInitialRefresh: Boolean = false): Result<Unit>

    /**
     * Takes a page number like FetchPunchActivityMode.LoadMore, whose offset is the page number
     * times the day limit.
     */
    suspend fun loadMorePunchActivities(pageNumber: Int): Result<Unit>

    suspend fun refreshEssentialStates(): Result<Unit>

    suspend fun initiatePunch(
        punchType: PunchState.PunchTypeCode,
        isManualPunch: Boolean,
    ): Result<PunchWorkflowStateData>

    /**
     * Unlike initiatePunch, this takes the punch type as a raw String and the status as a typed
     * CurrentPunchCode. Each location field is nullable on its own, so a punch may carry a
     * position without accuracy, heading or speed, and the photo is optional base64 text.
     */
    @Suppress("LongParameterList")
    suspend fun addPunch(
        punchType: String,
        punchStatus: PunchState.CurrentPunchCode,
        tempPunch: String,
        note: String,
        photoBase64String: String?,
        costCenters: List<CostCenterLevelItem>,
        latitude: Double?,
        longitude: Double?,
        accuracy: Float?,
        altitudeAccuracy: Float?,
        heading: Float?,
        speed: Float?,
        answeredQuestions: List<QuestionResponse>,
    ): Result<List<PunchMessageResponse>>

    fun getLastOfflinePunchSync(): Flow<Instant>

    suspend fun setLastOfflinePunchSync(syncTime: Instant)

    fun getMobilePolicy(): Flow<MobilePolicyResponse>

    suspend fun saveRecentCostCenters(data: List<CostCenterLevelItem>)

    suspend fun getRecentCostCenterLevels(levelId: String): List<CostCenterValueItem>

    fun isTlmHealthy(): Flow<Boolean>

    suspend fun getPayPeriods(): Result<List<PayPeriodResponseDto>>

    suspend fun updatePunchTempId(): Result<String>

    suspend fun getCostCenterLevels(
        levelId: String,
        filter: String,
    ): Result<List<PunchCostCenterValueResponse>>

    /**
     * Returns no Result, so callers get a nullable list of messages and must handle null
     * separately from an empty list.
     */
    suspend fun executeAddPunch(workflowState: PunchWorkflowStateData): List<PunchMessageResponse>?

    suspend fun executeOfflinePunch(workflowStates: List<PunchWorkflowStateData>): OfflinePunchResponse

    /**
     * Not a suspend function, and it takes the punch code as a raw String rather than a
     * CurrentPunchCode.
     */
    fun updatePunchStateWithOfflineType(newCurrentPunchCode: String)

    /**
     * These four senders each take the affected employee IDs, which mirror the four
     * OfflinePunchesStatus cases.
     */
    suspend fun sendOfflinePunchRetryEvent(affectedEmployeeIdList: List<String>)

    suspend fun sendOfflinePunchSkippedEvent(affectedEmployeeIdList: List<String>)

    suspend fun sendOfflinePunchSuccessEvent(affectedEmployeeIdList: List<String>)

    suspend fun sendOfflinePunchFailureEvent(affectedEmployeeIdList: List<String>)

    suspend fun setHasLastPunchFailed(failed: Boolean)

    suspend fun hasLastPunchFailed(): Boolean

    fun getMissedPunches(): Flow<List<MissedPunchResponse>>

    /**
     * The stream's element is nullable, so collectors must handle the case where no entry exists.
     */
    fun getMissedPunchById(id: Int): Flow<MissedPunchResponse?>

    fun getMissedPunchCount(): Flow<Int>

    suspend fun refreshTimeCardCorrectionSettings(): Result<Unit>

    fun getTimeCardCorrectionSettings(): Flow<PunchTimeCardCorrectionSettingsDto>

    suspend fun fetchMissedPunches(mode: MissedPunchesFetchMode): Result<Boolean>

    suspend fun getCostCenterDetails(): Result<List<PunchCostCenterDetailDto>>

    /**
     * A success can still hold null, so a missing detail is distinct from a failed call.
     */
    suspend fun getCostCenterDetail(
        levelId: String,
        code: String,
        description: String,
    ): Result<PunchCostCenterDetailDto?>

    suspend fun removeMissingPunch(punchId: Int?)

    /**
     * Only correctionType is required. The other fields default to null, or to an empty list for
     * the cost center IDs, so a caller can use named arguments to set any subset of them.
     */
    suspend fun postTimeCardCorrection(
        correctionType: String,
        punchId: Int? = null,
        punchType: String? = null,
        punchEventTime: String? = null,
        missedPunchEventId: Int? = null,
        costCenterDetailIds: List<Int> = emptyList(),
        employeeNote: String? = null,
        requestComment: String? = null,
    ): Result<Unit>

    suspend fun cancelTimeCardCorrection(correctionId: Int): Result<Unit>

    suspend fun getCostCenterLevelDisplayString(selectedLaborLevelInfo: String): String
}
