package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.mapToUnit
import com.brivivio.zalratra.base.formatAsIsoDateWithZone
import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.toMidnight
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.PunchActivityResponseDto
import com.brivivio.zalratra.punch.data.model.MobilePolicyResponse
import com.brivivio.zalratra.punch.data.model.PromptResponse
import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.model.QuestionResponse
import com.brivivio.zalratra.punch.data.model.mapToResponse
import com.brivivio.zalratra.punch.data.remote.TimeApi
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.model.mapToCostCenterLevels
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PunchRepositoryImpl(
    private val timeApi: TimeApi,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val userSessionRepository: UserSessionRepository,
    private val _punchState: MutableStateFlow<PunchStateResponse>,
    private val _mobilePolicy: MutableStateFlow<MobilePolicyResponse?>,
    private val _punchActivities: MutableStateFlow<List<PunchActivityResponse>>,
    private val _punchActivityPagesLoaded: MutableStateFlow<Int>,
    private val activitiesNeedsRefresh: AtomicBoolean,
) : PunchRepository {
    private suspend fun getPunchActivity(
        daysOffset: Int,
        daysLimit: Int,
    ): List<PunchActivityResponseDto> {
        val userSession = userSessionRepository.getUserSessionOrThrow()
        val now = getNow()
        // The window ends at toMidnight of the day daysOffset days back and starts daysLimit days
        // before that. With offset 14 and limit 14, it runs from 28 days back to 14 days back,
        // both at that midnight.
        val midnight = now.minus(daysOffset.days).toMidnight()
        val fromDate = midnight.minus(daysLimit.days)
        val activities =
            timeApi.getPunchActivity(
                companyCode = userSession.companyCode,
                employeeId = userSession.employeeId,
                limit = 1000,
                fromDateTime = fromDate.formatAsIsoDateWithZone(false),
                // No upper bound when the range ends today
                toDateTime = (if (daysOffset == 0) null else midnight.formatAsIsoDateWithZone(false)),
            )
        return activities
    }

    private suspend fun fetchPunchActivities(fetchMode: FetchPunchActivityMode): Result<Unit> {
        val result = apiCall {
            // Every mode other than LoadMore fetches page 0, the window ending today.
            val pageNumber = (fetchMode as? FetchPunchActivityMode.LoadMore)?.pageNumber ?: 0
            // Page n is offset by n times the page size, so pages stack back in time without
            // overlap.
            getPunchActivity(pageNumber * PAYROLL_WEEKS_PER_PAGE, PAYROLL_WEEKS_PER_PAGE)
        }
        // On failure nothing is stored and the page count and refresh flag stay unchanged.
        if (result.isSuccess) {
            val punchActivities =
                result.getOrThrow().mapNotNull { it.mapToResponse() }.sorted()
            // Any mode other than LoadMore replaces the stored list with the first page alone and
            // clears the refresh flag.
            if (fetchMode !is FetchPunchActivityMode.LoadMore) {
                punchStorage.store(PunchStorageKeyFor.PunchActivities, punchActivities)
                activitiesNeedsRefresh.set(false)
                // Leaves the loaded page count as it is, only raising a negative value to 0.
                _punchActivityPagesLoaded.update { it.coerceAtLeast(0) }
            } else {
                // New page first, dropping activities that are already loaded
                val mergedActivities = (punchActivities + _punchActivities.value).distinctBy { it.punchActivityId }
                punchStorage.store(PunchStorageKeyFor.PunchActivities, mergedActivities)
                // The counter takes this page's number as given, not the larger of old and new.
                _punchActivityPagesLoaded.update { fetchMode.pageNumber }
            }
        }
        result
            .exceptionOrNull()
            ?.let { Logger.warning("PunchRepositoryImpl#fetchPunchActivities: $it", LogCategory.Punch) }
        // Return Result<Unit> to indicate success or failure
        return result.mapToUnit()
    }

    /**
     * The defaults read the state and policy flows once, at call time, so the workflow is a
     * snapshot.
     */
    private fun createNewPunchWorkflow(
        tempPunch: String = "",
        punchType: String,
        isManualPunch: Boolean,
        currentState: PunchStateResponse = _punchState.value,
        mobilePolicy: MobilePolicyResponse? = _mobilePolicy.value,
        localPunchType: LocalPunchType,
    ): PunchWorkflowStateData =
        PunchWorkflowStateData(
            punchType = punchType,
            tempPunch = tempPunch,
            isManualPunch = isManualPunch,
            currentPunch = PunchState.CurrentPunchCode.getByCodeOrNull(currentState.currentPunch) ?: PunchState.CurrentPunchCode.Unknown,
            defaultLaborLevels = currentState.defaultLaborLevels,
            currentLaborLevels = currentState.currentLaborLevels,
            costCenterLevels =
                mapToCostCenterLevels(
                    state = currentState,
                    details = currentState.currentLaborLevelDetailsList,
                ),
            defaultCostCenterLevels =
                mapToCostCenterLevels(
                    state = currentState,
                    details = currentState.defaultLaborLevelDetailsList,
                ),
            clientCurrentTime = getCurrentTimeMillis(currentState.serverTimeOffset),
            serverTimeOffset = currentState.serverTimeOffset,
            serverTimeZone = currentState.serverTimeZone,
            punchPhotoRequired = mobilePolicy?.photoValidationType?.isRequired == true,
            currentPromptQuestions = currentState.prompt.getPromptQuestionCountForPunchType(punchType),
            locationRequiredOnPunch = mobilePolicy?.isLocationRequired ?: false,
            localPunchType = localPunchType,
            isNoteRequiredOnPunch = if (isManualPunch) currentState.isManualPunchNoteRequired else currentState.isPunchNoteRequired,
            displayPunchNotes = currentState.displayPunchNotes,
        )

    /**
     * Returns the questions of the first group whose punchTypeCode matches, or an empty list when
     * none does.
     */
    private fun PromptResponse.getPromptQuestionCountForPunchType(
        punchType: String,
    ): List<QuestionResponse> =
        questions
            .firstOrNull { it.punchTypeCode == punchType }
            ?.questions
            .orEmpty()
}
