/*
 * Drives the screen for one fillable-forms onboarding task. It loads the task through a use case,
 * maps it into UI data, and combines that data with the loading, refresh and URL-fetch flags and
 * the task detail handler's state into a single UiState. The handler must be initialised first,
 * with flows derived from uiData, so the initial fetch feeds it the task status. User actions
 * record analytics, delegate to the handler or fetch redirect parameters, and report navigation or
 * errors as one-shot UiEvents.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.FillableFormsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.FillableFormsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsRedirectParamsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The same taskId is passed to the handler's init and to every fetch, so both always refer to the
 * same task.
 */
class FillableFormsViewModel(
    private val taskId: String,
    private val fetchFillableFormsUseCase: FetchFillableFormsUseCase,
    private val fetchFillableFormsRedirectParamsUseCase: FetchFillableFormsRedirectParamsUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<String>(), UserSessionViewModel {
    /**
     * Starts true so the screen shows Loading until the first fetch finishes; the initial fetch
     * and retry drive this flag, while refresh drives isRefreshing.
     */
    private val isLoading = MutableStateFlow(true)
    private val isRefreshing = MutableStateFlow(false)
    private val isFetchingUrl = MutableStateFlow(false)
    /**
     * Null means no task has loaded yet or the last fetch failed, because fetchTask overwrites
     * this value with null whenever the use case fails.
     */
    private val uiData = MutableStateFlow<UiState.Loaded.UiData?>(null)
    val onboardingTask = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState
    /**
     * Re-evaluated whenever any of the five flows emits. Loading takes precedence over everything,
     * then Error whenever data is missing or the handler reports an error, and otherwise Loaded.
     */
    val uiState = stateInWhileSubscribed(
        combine(isLoading, isRefreshing, isFetchingUrl, uiData, taskDetailState) { isLoading, isRefreshing, isFetchingUrl, uiData, taskDetailState ->
            if (isLoading) {
                UiState.Loading
            } else {
                // Suppose a refresh fails after a successful load: uiData becomes null and the
                // screen switches from Loaded to Error, even though data was shown before.
                if (uiData != null && !taskDetailState.isError()) {
                    val isContentEditable = taskDetailState.isContentEditable()

                    UiState.Loaded(
                        uiData = uiData,
                        isFetchingUrl = isFetchingUrl,
                        isContentEditable = isContentEditable,
                        isRefreshing = isRefreshing,
                    )
                } else {
                    UiState.Error
                }
            }
        },
        UiState.Loading,
    )
    /**
     * Events travel through a channel rather than the state, so each navigation or error is
     * consumed once and not replayed when a collector re-subscribes.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(FillableFormsAnalyticsEvent.screenPresentation)

        launch {
            // The status and forceDisableCompleteButton flows are views of uiData, so the handler
            // follows every later fetch or refresh without any further wiring.
            taskDetailHandler.init(
                taskType = TaskType.FillableForms,
                taskId = taskId,
                taskStatus = uiData.map { it?.status },
                coroutineScope = this,
                forceDisableCompleteButton = uiData.map { it?.status?.isNotCompleted == true },
                savedStateHandle = savedStateHandle,
            )

            // Runs after the handler is initialised with flows derived from uiData. Until this
            // fetch fills uiData, the handler sees a null status and forceDisableCompleteButton stays
            // false.
            fetchTask(progressIndicatorState = isLoading)

            // Reads the handler state only once, just after the first fetch, so the banner event
            // fires only if the state already shows Completed at that moment.
            if (taskDetailState.value?.status == TaskStatus.Completed) {
                trackAnalyticsActionUseCase(FillableFormsAnalyticsEvent.completedBannerPresentation)
            }
        }
    }

    /**
     * Only a true result triggers a reload; false leaves the current data untouched.
     */
    fun onNavigationResult(result: Boolean) {
        if (result) onRefresh()
    }

    /**
     * Uses isRefreshing rather than isLoading, so the Loaded content stays on screen while the
     * refresh indicator shows.
     */
    fun onRefresh() {
        launch {
            fetchTask(progressIndicatorState = isRefreshing)
        }
    }

    /**
     * Uses isLoading so the Error screen is replaced by the full Loading state until the fetch
     * completes.
     */
    fun onRetryButtonClick() {
        launch {
            fetchTask(progressIndicatorState = isLoading)
        }
    }

    fun onEditButtonClick() {
        trackAnalyticsActionUseCase(FillableFormsAnalyticsEvent.editButtonTapped)
        taskDetailHandler.onEditButtonClick()
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(FillableFormsAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Only tracks and navigates up; this method does not call the task detail handler.
     */
    fun onCompleteButtonClick() {
        trackAnalyticsActionUseCase(FillableFormsAnalyticsEvent.completeButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    /**
     * Suspends until the handler's waive result arrives, then maps an Error result to an Error
     * event carrying its message and a Success result to NavigateUp.
     */
    fun onConfirmWaiveButtonClick() {
        launch {
            _uiEvent.send(
                when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                    is UpdateTaskStatusResult.Error -> UiEvent.Error(result.message)
                    is UpdateTaskStatusResult.Success -> UiEvent.NavigateUp
                }
            )
        }
    }

    fun onWaiveCheckedChange(value: Boolean) {
        taskDetailHandler.onWaiveCheckedChange(value)
    }

    fun onGetStartedButtonClick() {
        trackAnalyticsActionUseCase(FillableFormsAnalyticsEvent.getStartedButtonTapped)
        downloadFillableFormsParams()
    }

    fun onViewFormButtonClick() {
        downloadFillableFormsParams()
    }

    /**
     * Does nothing when no task is loaded. The uiData snapshot taken here supplies both the job id
     * and the isCompleted flag, even if a refresh replaces uiData during the request.
     */
    private fun downloadFillableFormsParams() {
        val data = uiData.value ?: return

        // Set before the coroutine starts, so the UI reflects the fetch immediately; it is cleared
        // after either outcome.
        isFetchingUrl.value = true
        launch {
            fetchFillableFormsRedirectParamsUseCase(documentJobId = data.documentJobId)
                .onSuccess { deeplinkParams ->
                    _uiEvent.send(
                        UiEvent.NavigateToDocument(
                            deeplinkParams = deeplinkParams,
                            isCompleted = data.signStatus == FillableFormsTask.SignStatus.Completed,
                        )
                    )
                }
                .onFailure {
                    // The message may be null when the failure carries none.
                    _uiEvent.send(UiEvent.Error(message = it.message))
                }
            isFetchingUrl.value = false
        }
    }

    /**
     * The caller picks which flag the fetch shows: isLoading for the full-screen Loading state, or
     * isRefreshing to keep the content visible.
     */
    private suspend fun fetchTask(
        progressIndicatorState: MutableStateFlow<Boolean>
    ) {
        progressIndicatorState.value = true
        // getOrNull drops the failure details, so a failed fetch is seen only as missing data,
        // which leads to the Error state.
        val task = fetchFillableFormsUseCase(taskId).getOrNull()

        // Replaces the data unconditionally, so a failure clears data that loaded earlier.
        uiData.update {
            task?.toUi()
        }
        progressIndicatorState.value = false
    }

    private fun FillableFormsTask.toUi() = UiState.Loaded.UiData(
        documentJobId = documentJobId,
        instructionText = instructionText,
        isWaived = status == TaskStatus.Waived,
        status = status,
        participants = participants.toUi(),
        signStatus = signStatus,
    )

    /**
     * The size check comes first, so a lone participant becomes Single rather than both First and
     * Last. With three participants the result is First, Middle, Last; with two it is First, Last.
     */
    private fun List<FillableFormsTask.Participant>.toUi() = mapIndexed { index, participant ->
        UiState.Loaded.UiData.ParticipantUi(
            name = participant.name,
            status = participant.status,
            statusText = participant.statusText,
            position = when {
                size == 1 -> UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Single
                index == 0 -> UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.First
                index == lastIndex -> UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Last
                else -> UiState.Loaded.UiData.ParticipantUi.ParticipantPosition.Middle
            }
        )
    }

    /**
     * Loading and Error report false for both flags through these defaults; only Loaded overrides
     * them.
     */
    sealed interface UiState {
        val isRefreshing: Boolean
            get() = (this as? Loaded)?.isRefreshing == true

        val isFetchingUrl: Boolean
            get() = (this as? Loaded)?.isFetchingUrl == true

        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val uiData: UiData,
            override val isFetchingUrl: Boolean,
            val isContentEditable: Boolean,
            override val isRefreshing: Boolean,
        ) : UiState {
            /**
             * Get started is offered only while the signing is NotStarted or Incomplete.
             */
            val isGetStartedVisible: Boolean
                get() = when (uiData.signStatus) {
                    FillableFormsTask.SignStatus.NotStarted -> true
                    FillableFormsTask.SignStatus.Incomplete -> true
                    FillableFormsTask.SignStatus.Completed -> false
                    FillableFormsTask.SignStatus.Waiting -> false
                }

            /**
             * Null for the same two statuses that show Get started; otherwise the label reads view
             * for Completed and preview for Waiting.
             */
            val viewFormButtonLabel: UiText?
                get() = when (uiData.signStatus) {
                    FillableFormsTask.SignStatus.NotStarted -> null
                    FillableFormsTask.SignStatus.Incomplete -> null
                    FillableFormsTask.SignStatus.Completed -> UiText.StringResource(R.string.onboarding_fillable_forms_view_form_button)
                    FillableFormsTask.SignStatus.Waiting -> UiText.StringResource(R.string.onboarding_fillable_forms_preview_form_button)
                }

            data class UiData(
                val documentJobId: String,
                val instructionText: String?,
                val isWaived: Boolean,
                val status: TaskStatus,
                val participants: List<ParticipantUi>,
                val signStatus: FillableFormsTask.SignStatus,
            ) {
                data class ParticipantUi(
                    val name: String,
                    val status: FillableFormsTask.Participant.Status,
                    val statusText: String,
                    val position: ParticipantPosition,
                ) {
                    enum class ParticipantPosition {
                        Single, First, Middle, Last;

                        /**
                         * Any list of two or more participants draws the line. Bottom dividers
                         * appear on First and Middle only, so Last and Single have none.
                         */
                        val showVerticalLine: Boolean
                            get() = this != Single
                        val showBottomDivider: Boolean
                            get() = this == First || this == Middle
                    }
                }
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class Error(val message: String?) : UiEvent
        /**
         * deeplinkParams is the raw string returned by the redirect-params use case; isCompleted
         * comes from the sign status at the moment of the request.
         */
        data class NavigateToDocument(val deeplinkParams: String, val isCompleted: Boolean) : UiEvent
    }
}
