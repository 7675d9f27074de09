/*
 * Drives the I-9 employment verification task screen: it loads the task through a use case, keeps
 * the result in `uiData`, and merges it with several progress flags into one `UiState`. Each
 * status becomes an optional bottom-bar button and an optional body button. One-off actions go out
 * as `UiEvent`s on a channel: navigating up, opening the web-content flow, opening an external
 * URL, opening a downloaded PDF, and showing errors. `taskDetailHandler` is initialised before the
 * first fetch and reads the task status back from `uiData`. After `onSubmit`, later fetches report
 * `Retrieving` until the server shows a review-stage status.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.I9VerificationAnalytics
import com.brivivio.zalratra.onboardingpresentation.destinations.I9EmploymentVerificationScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9EmploymentVerificationTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9Status
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetI9EmploymentVerificationTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Screen-level state holder; the coroutines it starts come from the `launch` helper, and the
 * shared task detail state comes from `taskDetailHandler`.
 */
class I9EmploymentVerificationViewModel(
    savedStateHandle: SavedStateHandle,
    private val getI9EmploymentVerificationTaskUseCase: GetI9EmploymentVerificationTaskUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val downloadFileUseCase: DownloadFileUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * The `taskId` read here is used both for fetching the task and for initialising
     * `taskDetailHandler`.
     */
    private val navArgs = I9EmploymentVerificationScreenDestination.argsFrom(savedStateHandle)

    /**
     * Holds one-off events that the screen consumes through `uiEvent`, as opposed to the replayed
     * state in `uiState`.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts as true, so `uiState` shows `Loading` until the first `fetchTask` in `init` sets it
     * back to false.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * A refresh toggles only this flag, so the screen keeps its `Loaded` content and just exposes
     * `isRefreshing` instead of falling back to `Loading`.
     */
    private val isRefreshing = MutableStateFlow(false)
    private val isFetchingUrl = MutableStateFlow(false)
    /**
     * Set while the instructions PDF downloads; it is copied into that link's `isLoading` so
     * repeated taps are ignored.
     */
    private val isInstructionsPdfLoading = MutableStateFlow(false)
    /**
     * Set by `onSubmit` and cleared by `fetchTask` once the task reaches `ReviewPending`,
     * `Completed` or `Rejected`.
     */
    private val hasJustBeenSubmitted = MutableStateFlow(false)
    /**
     * Stays null until the first fetch finishes, and becomes null again when a fetch fails; it is
     * only ever assigned a success `Result`.
     */
    private val uiData = MutableStateFlow<Result<UiData>?>(null)

    val onboardingTask: StateFlow<OnboardingTaskUi?> = taskDetailHandler.onboardingTaskUi
    val taskDetailState: StateFlow<TaskDetailState?> = taskDetailHandler.taskDetailState

    /**
     * The six-flow `combine` gives its values as an array, so each value is cast by its position,
     * and the order of the sources must match the indices below.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            isLoading,
            isRefreshing,
            isFetchingUrl,
            uiData,
            taskDetailState,
            isInstructionsPdfLoading,
        ) { values ->
            val isLoading = values[0] as Boolean
            val isRefreshing = values[1] as Boolean
            val isFetchingUrl = values[2] as Boolean
            @Suppress("UNCHECKED_CAST")
            val uiData = values[3] as Result<UiData>?
            val taskDetailState = values[4] as TaskDetailState?
            val isInstructionsPdfLoading = values[5] as Boolean
            // A null here means no successful fetch yet, or a failed one; once loading has ended,
            // that produces `Error`.
            val data = uiData?.getOrNull()
            when {
                isLoading -> UiState.Loading
                // Task data alone is not enough: an error from the task detail handler also moves
                // the screen to `Error`. For example, with loading false, data present and a
                // non-error detail state, the result is `Loaded`.
                data != null && !taskDetailState.isError() -> {
                    val bottomBarButton = data.i9Status.toBottomButton()
                    val bodyButton = data.i9Status.toBodyButton()
                    // The links are rebuilt on every emission, so the first link's loading flag
                    // always follows `isInstructionsPdfLoading`.
                    val externalLinks = listOf(
                        ExternalLink(
                            "https://www.uscis.gov/sites/default/files/document/forms/i-9instr.pdf",
                            UiText.StringResource(R.string.onboarding_employment_eligibility_government_resource_instructions),
                            isInstructionsPdfLoading,
                        ),
                        ExternalLink(
                            "https://www.uscis.gov/i-9",
                            UiText.StringResource(R.string.onboarding_employment_eligibility_government_resource_central_web),
                        ),
                    )
                    UiState.Loaded(data, bottomBarButton, bodyButton, isFetchingUrl, isRefreshing, externalLinks)
                }
                else -> UiState.Error
            }
        },
        UiState.Loading,
    )

    /**
     * The handler is initialised before the first fetch, inside the same coroutine, and it
     * receives this coroutine's scope.
     */
    init {
        launch {
            // Lets the handler see the task status of each successful fetch, or null while there
            // is no data.
            val taskStatusFromUiData = uiData.map { it?.getOrNull()?.taskStatus }
            taskDetailHandler.init(
                taskType = TaskType.I9EmploymentVerification,
                taskId = navArgs.taskId,
                taskStatus = taskStatusFromUiData,
                coroutineScope = this,
                savedStateHandle = savedStateHandle,
            )
            fetchTask(isLoading)
        }

        launch {
            // Waits for the first `Loaded` state and so sends exactly one screen-presentation
            // event per ViewModel. It keeps waiting if the screen never loads.
            val loadedState = uiState.first { it is UiState.Loaded } as UiState.Loaded
            // The status shown at first load picks the event; `Retrieving` is reported the same
            // way as `ReviewPending`.
            val analyticsEvent = when (loadedState.uiData.i9Status) {
                I9Status.NotStarted -> I9VerificationAnalytics.screenPresentation
                I9Status.InProgress -> I9VerificationAnalytics.inProgressScreenPresentation
                I9Status.ReviewPending,
                I9Status.Retrieving,
                -> I9VerificationAnalytics.pendingApprovalScreenPresentation
                I9Status.Completed -> I9VerificationAnalytics.postApprovalScreenPresentation
                I9Status.Rejected -> I9VerificationAnalytics.rejectedScreenPresentation
            }
            trackAnalyticsActionUseCase(analyticsEvent)
        }
    }

    /**
     * Returns a secondary "view" button for the pending, retrieving and completed states, and a
     * primary "fix errors" button for `Rejected`. `NotStarted` and `InProgress` get no body
     * button.
     */
    private fun I9Status.toBodyButton() = when (this) {
        I9Status.ReviewPending,
        I9Status.Retrieving,
        I9Status.Completed,
        -> I9Button(
            isPrimary = false,
            text = R.string.onboarding_i9_employment_verification_view,
        )
        I9Status.Rejected -> I9Button(
            isPrimary = true,
            text = R.string.onboarding_i9_employment_verification_fix_errors,
        )
        else -> null
    }

    /**
     * Returns a primary start or continue button only before submission; every later status has no
     * bottom-bar button.
     */
    private fun I9Status.toBottomButton() = when (this) {
        I9Status.NotStarted -> I9Button(
            isPrimary = true,
            text = R.string.onboarding_i9_employment_verification_start,
        )
        I9Status.InProgress -> I9Button(
            isPrimary = true,
            text = R.string.onboarding_i9_employment_verification_continue,
        )
        I9Status.ReviewPending,
        I9Status.Retrieving,
        I9Status.Completed,
        I9Status.Rejected,
        -> null
    }

    /**
     * Switches on the flag it is given (`isLoading` for the first load and retry, `isRefreshing`
     * for pull-to-refresh), fetches the task, and publishes the mapped data. A failed result
     * stores null.
     */
    private suspend fun fetchTask(progressIndicatorState: MutableStateFlow<Boolean>) {
        progressIndicatorState.value = true
        val result = getI9EmploymentVerificationTaskUseCase(navArgs.taskId)
        // For example, after a submission a fetch that still returns `InProgress` is shown as
        // `Retrieving`. A later fetch that returns `ReviewPending` clears the flag and shows the
        // real status.
        val newUiData = result.getOrNull()?.let { task ->
            if (hasJustBeenSubmitted.value) {
                // After a submission, show Retrieving until the task reaches a review state
                when (task.i9Status) {
                    I9Status.NotStarted,
                    I9Status.InProgress,
                    I9Status.Retrieving,
                    -> {
                        task.copy(i9Status = I9Status.Retrieving).toUiData()
                    }
                    I9Status.ReviewPending,
                    I9Status.Completed,
                    I9Status.Rejected,
                    -> {
                        hasJustBeenSubmitted.value = false
                        task.toUiData()
                    }
                }
            } else {
                task.toUiData()
            }
        }
        // The data is published before the progress flag is cleared, so the state goes straight
        // from progress to the new data.
        uiData.value = newUiData

        progressIndicatorState.value = false
    }

    /**
     * Blank or null instructions become null, so the screen can treat "no instructions" as a
     * single case.
     */
    private fun I9EmploymentVerificationTask.toUiData() = Result.success(
        UiData(
            instructionText = this.instructions.takeUnless { it.isNullOrBlank() },
            taskStatus = this.taskStatus,
            i9Status = this.i9Status,
            flowId = this.flowId,
        ),
    )

    /**
     * The analytics event is tracked at once, and the navigation event is sent from a coroutine
     * because `send` suspends.
     */
    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(I9VerificationAnalytics.closeTaskButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Uses `isLoading`, so a retry from the error screen shows the full `Loading` state again.
     */
    fun onRetryButtonClick() {
        launch {
            fetchTask(isLoading)
        }
    }

    /**
     * Does not fetch by itself; the `Retrieving` override only takes effect on the next
     * `fetchTask`, such as a refresh.
     */
    fun onSubmit() {
        trackAnalyticsActionUseCase(I9VerificationAnalytics.completionSubmit)
        hasJustBeenSubmitted.value = true
    }

    fun onRefresh() {
        launch {
            fetchTask(isRefreshing)
        }
    }

    /**
     * Does nothing when no task data is loaded. Otherwise it tracks an event chosen by the current
     * status and opens the web-content flow for the task's `flowId`.
     */
    fun onViewFormButtonClick() {
        val data = uiData.value?.getOrNull()
        if (data != null) {
            val analyticsEvent = when (data.i9Status) {
                I9Status.ReviewPending,
                I9Status.Retrieving,
                -> I9VerificationAnalytics.pendingApprovalViewI9ButtonTapped
                I9Status.Completed -> I9VerificationAnalytics.postApprovalViewI9ButtonTapped
                I9Status.Rejected -> I9VerificationAnalytics.rejectedFixErrorsButtonTapped
                I9Status.NotStarted -> I9VerificationAnalytics.startTaskButtonTapped
                I9Status.InProgress -> I9VerificationAnalytics.inProgressContinueButtonTapped
            }
            trackAnalyticsActionUseCase(analyticsEvent)

            launch {
                _uiEvent.send(UiEvent.Navigate(OnboardingDestinationTo.Tasks.I9EmploymentVerificationWebContent(data.flowId)))
            }
        }
    }

    fun onGovernmentResourcesClick() {
        trackAnalyticsActionUseCase(I9VerificationAnalytics.governmentResourcesButtonTapped)
    }

    /**
     * The instructions PDF is recognised only by an exact URL match with the first link built in
     * `uiState`; any other link is opened as a plain URL.
     */
    fun onInstructionsClick(externalLink: ExternalLink) {
        launch {
            when (externalLink.url) {
                "https://www.uscis.gov/sites/default/files/document/forms/i-9instr.pdf" -> {
                    trackAnalyticsActionUseCase(I9VerificationAnalytics.i9InstructionsFromUSCISButtonTapped)
                    openPdfInstructions(externalLink)
                }
                else -> {
                    trackAnalyticsActionUseCase(I9VerificationAnalytics.i9CentralFromUSCISButtonTapped)
                    _uiEvent.send(UiEvent.NavigateToUrl(externalLink.url))
                }
            }
        }
    }

    private suspend fun openPdfInstructions(
        externalLink: ExternalLink,
    ) {
        // Uses the loading flag captured in the link the screen passed in, so a tap made while the
        // download runs starts no second download.
        if (externalLink.isLoading) return

        val file = downloadPdfInstructions(externalLink)
        // On failure the file is null and no file event is sent, because the error event was
        // already sent during the download.
        file?.let { instructionsFile -> _uiEvent.send(UiEvent.OpenFile(instructionsFile)) }
    }

    /**
     * Downloads without authorization and with the cache enabled. A failure is logged and turned
     * into an `Error` event, and the loading flag is reset after a normal success or failure.
     */
    private suspend fun downloadPdfInstructions(externalLink: ExternalLink): File? {
        isInstructionsPdfLoading.value = true
        val fileResult = downloadFileUseCase(
            externalLink.url,
            "pdf",
            FileDownloadSource.NoAuthorization,
            useCache = true,
        )

        fileResult.exceptionOrNull()?.let { error ->
            Logger.warning("Failed to download file: I9EmploymentVerification#downloadPdfInstructions: $error", LogCategory.Onboarding)
            _uiEvent.send(
                UiEvent.Error(getErrorMessage(error.message)),
            )
        }
        val file = fileResult.getOrNull()
        isInstructionsPdfLoading.value = false
        return file
    }

    /**
     * A null message falls back to the general error string; otherwise the exception's own message
     * is shown as is.
     */
    private fun getErrorMessage(dynamicErrorMessage: String? = null): UiText {
        return when (dynamicErrorMessage) {
            null -> UiText.StringResource(CoreR.string.general_error)
            else -> UiText.DynamicString(dynamicErrorMessage)
        }
    }

    /**
     * `Loading` and `Error` inherit false for both flags; only `Loaded` carries real values.
     */
    sealed interface UiState {
        val isFetchingUrl: Boolean get() = false
        val isRefreshing: Boolean get() = false

        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val uiData: UiData,
            val bottomBarButton: I9Button?,
            val bodyButton: I9Button?,
            override val isFetchingUrl: Boolean,
            override val isRefreshing: Boolean,
            val governmentResourceLinks: List<ExternalLink>,
        ) : UiState
    }

    /**
     * `text` is a string resource id, and `isPrimary` picks the button's emphasis.
     */
    data class I9Button(
        val isPrimary: Boolean,
        @StringRes val text: Int,
    )

    /**
     * The subset of the task the screen needs; `flowId` is passed on when the view/fix button
     * opens the web content.
     */
    data class UiData(
        val instructionText: String?,
        val taskStatus: TaskStatus,
        val i9Status: I9Status,
        val flowId: String,
    )

    /**
     * `OpenFile` carries the downloaded instructions PDF, and `Error` carries the message from
     * `getErrorMessage`.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class Navigate(val destination: OnboardingDestination) : UiEvent
        data class NavigateToUrl(val url: String) : UiEvent
        data class OpenFile(val file: File) : UiEvent
        data class Error(val message: UiText) : UiEvent
    }
}
