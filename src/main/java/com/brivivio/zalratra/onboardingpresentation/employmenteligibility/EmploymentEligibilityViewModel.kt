/*
 * Drives an onboarding screen where an employee, optionally helped by a preparer or translator,
 * fills out and signs an employment eligibility form through an embedded signing SDK. On start it
 * registers the task with TaskDetailHandler, loads it with FetchEmploymentEligibilityTaskUseCase,
 * and maps the result into UiData, which holds one card state per respondent. Button handlers log
 * analytics and call navigateToDocuSign. That method either creates a signing job or fetches
 * parameters for an existing one, then sends a StartDocuSign event. The SDK listener callbacks
 * then move cards to RetrievingI9 or trigger a refetch. One-off effects (navigation, opening
 * files, errors) go out through the UiEvent channel, and all screen data is published as the
 * combined uiState flow.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.removeWhiteSpace
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.R as OnboardingPresentationR
import com.brivivio.zalratra.onboardingpresentation.analytics.EmploymentEligibilityAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.DocuSignParameters
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmploymentEligibilityTask.DocumentState
import com.brivivio.zalratra.onboardingpresentation.domain.model.ExternalLink
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.CreateDocuSignJobUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDocuSignDocumentUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDocuSignParamsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmploymentEligibilityTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.InitializeDocuSignUseCase
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel.UiState.Loaded.UiData.Respondent
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.listeners.DSCaptiveSigningListener
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Keeps several MutableStateFlows (uiData, taskStatus, isLoading, isRefreshing) and combines them
 * into uiState. It also acts as the signing SDK's captive-signing listener, so signing results
 * come back into the same uiData that drives the cards.
 */
@Suppress("TooManyFunctions")
class EmploymentEligibilityViewModel(
    private val taskDetailHandler: TaskDetailHandler,
    private val fetchEmploymentEligibilityTaskUseCase: FetchEmploymentEligibilityTaskUseCase,
    private val downloadFileUseCase: DownloadFileUseCase,
    private val fetchDocuSignParamsUseCase: FetchDocuSignParamsUseCase,
    private val createDocuSignJobUseCase: CreateDocuSignJobUseCase,
    private val initializeDocuSignUseCase: InitializeDocuSignUseCase,
    private val deleteDocuSignDocumentUseCase: DeleteDocuSignDocumentUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(),
    UserSessionViewModel,
    DSCaptiveSigningListener,
    EmploymentEligibilityContentContract {

    // DocuSign Listener callbacks
    override fun onStart(envelopeId: String) {}
    override fun onRecipientSigningSuccess(envelopeId: String, recipientId: String) {}
    override fun onRecipientSigningError(
        envelopeId: String,
        recipientId: String,
        exception: DSSigningException
    ) { }

    /**
     * When the signer cancels, the task is refetched using the refresh indicator rather than the
     * full loading state, so the loaded content stays on screen while server state is reloaded.
     */
    override fun onCancel(envelopeId: String, recipientId: String) {
        launch {
            fetchTask(progressIndicatorState = isRefreshing)
        }
    }

    /**
     * Signing errors are handled like a cancel: only a background refetch, with no error event
     * sent to the UI.
     */
    override fun onError(envelopeId: String?, exception: DSSigningException) {
        launch {
            fetchTask(progressIndicatorState = isRefreshing)
        }
    }

    /**
     * Card changes happen only when the form just opened was not already complete (see
     * isDocusignFormCompleted). This keeps a merely viewed, finished form from being moved back to
     * RetrievingI9. With a null uiData or no selected respondent, the state is left unchanged.
     */
    override fun onSuccess(envelopeId: String) {
        if (!isLastOpenedDocusignFormCompleted) {
            uiData.update { state ->
                when (state?.selectedRespondent) {
                    // When the employee fills the form alone, the employee card goes to
                    // RetrievingI9 and the preparer card is untouched.
                    Respondent.Employee -> state?.copy(
                        employeeCardState = UiState.Loaded.UiData.CardState.RetrievingI9(
                            UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_employee_document_title),
                        ),
                    )

                    // With a preparer selected, the employee card shows who signed. If it is
                    // already Complete or RetrievingI9, this success belongs to the preparer.
                    // Otherwise the employee just signed and the preparer is next.
                    Respondent.Preparer -> {
                        if (state?.employeeCardState is UiState.Loaded.UiData.CardState.Complete ||
                            state?.employeeCardState is UiState.Loaded.UiData.CardState.RetrievingI9
                        ) {
                            // The preparer's signature finished, so only the preparer card moves
                            // to RetrievingI9.
                            state?.copy(
                                preparerCardState = UiState.Loaded.UiData.CardState.RetrievingI9(
                                    UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_preparer_document_title),
                                ),
                            )
                        } else {
                            // The employee signed first, so their card moves to RetrievingI9 and
                            // the preparer card becomes Enabled. toUiData keeps that Enabled
                            // preparer card on refetch even while the server still reports it
                            // Disabled.
                            state?.copy(
                                employeeCardState = UiState.Loaded.UiData.CardState.RetrievingI9(
                                    UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_employee_document_title),
                                ),
                                preparerCardState = UiState.Loaded.UiData.CardState.Enabled(
                                    isLoading = false,
                                ),
                            )
                        }
                    }

                    else -> state
                }
            }
        }
    }

    /**
     * One-off events such as navigation, file opening, signing start and errors, exposed as a flow
     * for the screen to collect.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()
    /**
     * Null means either that no task has loaded yet or that the last fetch failed. uiState shows
     * Error for null once loading ends.
     */
    private val uiData = MutableStateFlow<UiState.Loaded.UiData?>(null)
    /**
     * Fed from the fetched task's status. TaskDetailHandler gets this flow and a derived flag that
     * force-disables the complete button when the status is Completed.
     */
    private val taskStatus = MutableStateFlow<TaskStatus?>(null)
    /**
     * Full-screen loading flag. It starts as true so the first uiState after subscription is
     * Loading until the initial fetch ends.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Pull-to-refresh indicator, used by onRefresh and the signing callbacks. It is passed into
     * Loaded so content stays visible while reloading.
     */
    private val isRefreshing = MutableStateFlow(false)
    val onboardingTask = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState
    /**
     * Set synchronously in navigateToDocuSign before the signing session starts, and read later in
     * onSuccess. It records whether the form just opened was already finished.
     */
    private var isLastOpenedDocusignFormCompleted: Boolean = false

    /**
     * Property initializers run top to bottom, so taskDetailState must be declared above this
     * combine. Its value is ignored here: it only makes uiState emit again when the handler's
     * state changes.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            isLoading,
            isRefreshing,
            uiData,
            taskDetailState,
        ) { loading, refreshing, data, _ ->
            when {
                // Loading takes precedence over data. During a full reload the screen shows
                // Loading even if older uiData is still held.
                loading -> UiState.Loading
                // Reached after a fetch returned no task (failure or null result) while not
                // loading.
                data == null -> UiState.Error
                else -> UiState.Loaded(data, refreshing)
            }
        },
        UiState.Loading,
    )

    /**
     * Must be assigned before fetchTask, resetTask or navigateToDocuSign run. Saved state fills it
     * right away on recreation, and the init coroutine fills it after TaskDetailHandler.init.
     */
    private lateinit var taskId: String

    init {
        // On process recreation the saved id is assigned at once. Callbacks arriving before the
        // init coroutine finishes then still have a task id.
        savedStateHandle.get<String>("task_id_key")?.let {
            taskId = it
        }

        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.employmentEligibilityScreenPresentation)

        // The init coroutine registers the task with the handler first, then fetches it. fetchTask
        // depends on the taskId that the handler returns.
        launch {
            isLoading.value = true
            // The handler receives this coroutine's scope and the taskStatus flow. It returns the
            // id it resolved, which may differ from the saved one, so the result replaces taskId.
            taskId = taskDetailHandler.init(
                taskType = TaskType.EmploymentEligibility,
                taskId = savedStateHandle.get<String>("task_id_key"),
                taskStatus = taskStatus,
                coroutineScope = this,
                forceDisableCompleteButton = taskStatus.map { it == TaskStatus.Completed },
                savedStateHandle = savedStateHandle,
            )
            // The resolved id is written back to saved state so a recreated ViewModel reuses it.
            savedStateHandle["task_id_key"] = taskId
            fetchTask(progressIndicatorState = isLoading)

            // Checked only after the fetch, so the completed-task analytics event is tracked once
            // per ViewModel creation and reflects the handler's state at that moment.
            if (taskDetailState.value?.status == TaskStatus.Completed) {
                trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.completedTaskScreenPresentation)
            }
        }
    }

    /**
     * Retry uses the full-screen loading indicator, since it is shown from the Error state where
     * there is no content to keep visible.
     */
    fun onRetryButtonClick() {
        launch {
            fetchTask(progressIndicatorState = isLoading)
        }
    }

    fun onWaiveCheckedChange(value: Boolean) = taskDetailHandler.onWaiveCheckedChange(value)

    /**
     * Only tracks the event and delegates; editing state lives in TaskDetailHandler.
     */
    fun onEditButtonClick() {
        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.editTaskButtonTapped)

        taskDetailHandler.onEditButtonClick()
    }

    /**
     * Nothing here changes the task status: the screen tracks the tap and sends NavigateUp.
     */
    fun onCompleteButtonClick() {
        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.completeTaskButtonTapped)

        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * The handler's result is mapped to an event. An error shows the handler's message, or the
     * generic error if that message is null; success navigates up.
     */
    fun onConfirmWaiveButtonClick() {
        launch {
            _uiEvent.send(
                when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                    is UpdateTaskStatusResult.Error -> UiEvent.ApiError(
                        getErrorMessage(result.message),
                    )

                    is UpdateTaskStatusResult.Success -> UiEvent.NavigateUp
                },
            )
        }
    }

    /**
     * A user refresh shares the refetch path with the signing callbacks, using the refresh
     * indicator.
     */
    override fun onRefresh() {
        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.refreshButtonTapped)

        launch { fetchTask(progressIndicatorState = isRefreshing) }
    }

    /**
     * Only an expand is tracked; collapsing the section is ignored.
     */
    override fun onGovernmentResourcesExpand(isExpanded: Boolean) {
        if (isExpanded) {
            trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.governmentResourcesButtonTapped)
        }
    }

    /**
     * The instructions PDF link is matched by exact URL, downloaded and opened as a local file.
     * Every other link is sent to the UI as a URL to open.
     */
    override fun onGovernmentResourcesItemClick(externalLink: ExternalLink) {
        launch {
            when (externalLink.url) {
                UiState.Loaded.UiData.GOVERNMENT_INSTRUCTIONS_PDF_URL -> {
                    openGovernmentInstructions(externalLink)
                }

                else -> _uiEvent.send(UiEvent.NavigateToUrl(externalLink.url))
            }
        }
    }

    /**
     * The analytics event is tracked after the download attempt, whether or not a file was
     * produced.
     */
    private suspend fun openGovernmentInstructions(link: ExternalLink) {
        // link.isLoading comes from isGovernmentInstructionsPdfLoading through
        // governmentResourceLinks. A second tap during a download is ignored as long as the UI
        // passes the link from current state.
        if (link.isLoading) return

        downloadPdfInstructions(link)?.let {
            _uiEvent.send(UiEvent.OpenFile(it))
        }

        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.instructionsUscisButtonTapped)
    }

    /**
     * Brackets the download with the PDF loading flag, so the instructions link shows progress. If
     * uiData is null, both flag updates do nothing.
     */
    private suspend fun downloadPdfInstructions(link: ExternalLink): File? {
        uiData.update { current ->
            current?.copy(isGovernmentInstructionsPdfLoading = true)
        }
        // With the cache off every tap downloads afresh. On failure an error event is sent and
        // null is returned, so no file is opened.
        val file = downloadFileUseCase(
            url = link.url,
            fileExtension = "pdf",
            fileDownloadSource = FileDownloadSource.NoAuthorization,
            useCache = false,
        )
            .onFailure {
                Logger.warning(
                    message = "Failed to download file: EmploymentEligibilityViewModel#downloadPdfInstructions: $it",
                    category = LogCategory.Onboarding,
                )
                _uiEvent.send(UiEvent.ApiError(getErrorMessage(it.message)))
            }.getOrNull()

        // The flag is cleared on success and failure alike, because the failure branch above does
        // not throw.
        uiData.update { current ->
            current?.copy(isGovernmentInstructionsPdfLoading = false)
        }

        return file
    }

    /**
     * Gates the employee card on the preparer name. After whitespace is removed, fewer than 2
     * characters disables the card: "a b" becomes "ab", length 2, so Enabled, while " a " becomes
     * "a", so Disabled. Any change resets the card to a non-loading state.
     */
    override fun onPreparerNameChange(newName: String) {
        // This overwrites employeeCardState whatever it held before, so it relies on the name
        // field being editable only while the card is Disabled or Enabled.
        uiData.update { state ->
            state?.copy(
                preparerName = newName,
                employeeCardState = if (newName.removeWhiteSpace().length < 2) {
                    UiState.Loaded.UiData.CardState.Disabled
                } else {
                    UiState.Loaded.UiData.CardState.Enabled(isLoading = false)
                },
            )
        }
    }

    /**
     * Any respondent other than Employee is tracked as the translator option.
     */
    override fun onRespondentSelected(respondent: Respondent) {
        when (respondent) {
            Respondent.Employee ->
                trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.fillingForMyselfOptionPicked)

            else ->
                trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.usingATranslatorOptionPicked)
        }

        // Re-selecting a respondent recomputes the employee card from scratch. The employee can
        // always start, but with a preparer the card is enabled only once a non-blank name exists.
        uiData.update { state ->
            // if the selected respondent is employee, preparer name is optional
            // if the selected respondent is preparer, preparer name is required
            state?.copy(
                selectedRespondent = respondent,
                employeeCardState = if (respondent == Respondent.Employee ||
                    (state?.preparerName?.isNotBlank() == true)
                ) {
                    UiState.Loaded.UiData.CardState.Enabled(isLoading = false)
                } else {
                    UiState.Loaded.UiData.CardState.Disabled
                },
            )
        }
    }

    /**
     * Analytics depend on the card state and, for view and resume, on whether the tap came from
     * the form or the menu. Every state, Disabled included, then goes on to navigateToDocuSign for
     * the employee role.
     */
    override fun onEmployeeButtonClick(
        cardState: UiState.Loaded.UiData.CardState,
        analyticActionSource: AnalyticActionSource,
    ) {
        // The when covers every CardState subtype, so adding a new card state will not compile
        // until it is handled here.
        when (cardState) {
            is UiState.Loaded.UiData.CardState.Complete,
            is UiState.Loaded.UiData.CardState.RetrievingI9,
            -> if (analyticActionSource == AnalyticActionSource.Form) {
                trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.viewI9FormButtonTapped)
            } else {
                trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.viewI9FormMenuButtonTapped)
            }

            is UiState.Loaded.UiData.CardState.Disabled,
            is UiState.Loaded.UiData.CardState.Enabled,
            -> trackAnalyticsActionUseCase(
                EmploymentEligibilityAnalyticsEvent.createFilloutI9FormButtonTappedEvent(true),
            )

            is UiState.Loaded.UiData.CardState.InProgress ->
                if (analyticActionSource == AnalyticActionSource.Form) {
                    trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.employeeResumeTaskButtonTapped)
                } else {
                    trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.resumeButtonTapped)
                }
        }

        // Called after tracking in all branches. Any blocking, such as the E-Verify dialog,
        // happens inside navigateToDocuSign.
        navigateToDocuSign(Respondent.Employee)
    }

    /**
     * Like the employee handler but with no form/menu split in the analytics. The false argument
     * marks the event as the preparer's.
     */
    override fun onPreparerButtonClick(cardState: UiState.Loaded.UiData.CardState) {
        when (cardState) {
            is UiState.Loaded.UiData.CardState.Complete,
            is UiState.Loaded.UiData.CardState.RetrievingI9,
            -> trackAnalyticsActionUseCase(
                EmploymentEligibilityAnalyticsEvent.viewI9FormButtonTapped,
            )

            is UiState.Loaded.UiData.CardState.Disabled,
            is UiState.Loaded.UiData.CardState.Enabled,
            -> trackAnalyticsActionUseCase(
                EmploymentEligibilityAnalyticsEvent.createFilloutI9FormButtonTappedEvent(false),
            )

            is UiState.Loaded.UiData.CardState.InProgress ->
                trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.translatorResumeTaskButtonTapped)
        }

        navigateToDocuSign(Respondent.Preparer)
    }

    /**
     * The reset itself runs in resetTask under the full loading indicator.
     */
    override fun onResetDocumentClick() {
        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.resetButtonTapped)

        launch { resetTask() }
    }

    /**
     * wasDialogConfirmed is set before navigateToDocuSign reads uiData, so shouldShowEVerifyDialog
     * is false on that pass and signing goes ahead. The dialog is shown for the employee role
     * only.
     */
    override fun onDialogConfirmationClick() {
        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.beforeYouStartDialogContinueButtonTapped)

        // The update runs synchronously on this thread, and the state read happens later inside
        // the launched coroutine, so the order holds.
        uiData.update { it?.copy(isEVerifyDialogShowing = false, wasDialogConfirmed = true) }
        navigateToDocuSign(Respondent.Employee)
    }

    /**
     * Cancelling only hides the dialog; wasDialogConfirmed stays false, so the next attempt shows
     * it again.
     */
    override fun onDialogCancelClick() {
        trackAnalyticsActionUseCase(EmploymentEligibilityAnalyticsEvent.beforeYouStartDialogCancelButtonTapped)

        uiData.update { it?.copy(isEVerifyDialogShowing = false) }
    }

    /**
     * Shared reload used by first load, retry, refresh, reset and the signing callbacks. The
     * caller chooses which indicator flag is raised while it runs.
     */
    private suspend fun fetchTask(progressIndicatorState: MutableStateFlow<Boolean>) {
        progressIndicatorState.value = true

        // A failed fetch turns into null here. uiData then becomes null and uiState shows Error,
        // even after a refresh of content that had loaded.
        val task = fetchEmploymentEligibilityTaskUseCase(taskId).getOrNull()
        // The current card states are passed in so toUiData can keep RetrievingI9 states that the
        // server does not report yet. Fields that toUiData does not set, such as
        // wasDialogConfirmed and the PDF loading flag, go back to their defaults on every fetch.
        uiData.value = task?.toUiData(
            employeeCardState = uiData.value?.employeeCardState,
            preparerCardState = uiData.value?.preparerCardState,
        )
        // Keeps the handler's status in step with the fetched task. It becomes null when the fetch
        // fails.
        taskStatus.value = task?.status
        progressIndicatorState.value = false
    }

    /**
     * Deletes the signed document under the full loading indicator, then reloads from the server.
     * On failure it shows the generic error and stops loading.
     */
    private suspend fun resetTask() {
        isLoading.value = true
        // Runs with taskId alone; the stored documentJobId is not sent.
        val result = deleteDocuSignDocumentUseCase(taskId)
        result.exceptionOrNull().also {
            if (it == null) {
                // Clearing documentJobId makes the next navigateToDocuSign create a new job.
                // Setting the employee card to Enabled first keeps the coming fetch from carrying
                // an old RetrievingI9 state through toUiData.
                uiData.update {
                    it?.copy(
                        documentJobId = null,
                        employeeCardState = UiState.Loaded.UiData.CardState.Enabled(isLoading = false),
                    )
                }
                // isLoading stays true from the start of the reset until this fetch lowers it, so
                // there is no gap between delete and reload.
                fetchTask(progressIndicatorState = isLoading)
            } else {
                // The delete exception's message is dropped and the generic error text is shown.
                _uiEvent.send(UiEvent.ApiError(getErrorMessage()))
                isLoading.value = false
            }
        }
    }

    /**
     * Opens a signing session for one respondent: E-Verify dialog check, loading flags, then
     * creating a job or fetching parameters, then SDK initialization.
     */
    private fun navigateToDocuSign(respondent: Respondent) {
        // Recorded before the coroutine starts, so onSuccess later knows whether this session was
        // only viewing an already finished form.
        isLastOpenedDocusignFormCompleted = isDocusignFormCompleted(respondent)
        launch {
            // A snapshot taken once. All later checks in this coroutine use it, even after the
            // card loading flags change in uiData. Without loaded data nothing happens.
            val uiData = this@EmploymentEligibilityViewModel.uiData.value ?: return@launch
            // The dialog stops navigation. Confirming it sets wasDialogConfirmed and calls back in
            // here.
            if (uiData.shouldShowEVerifyDialog) {
                this@EmploymentEligibilityViewModel.uiData.update { it?.copy(isEVerifyDialogShowing = true) }
                return@launch
            }

            // When both cards are Complete the request is only for viewing, so both cards show
            // loading. Otherwise only the tapped respondent's card does.
            if (uiData.employeeCardState is UiState.Loaded.UiData.CardState.Complete &&
                uiData.preparerCardState is UiState.Loaded.UiData.CardState.Complete
            ) {
                setRespondentCardLoading(Respondent.Employee, isLoading = true)
                setRespondentCardLoading(Respondent.Preparer, isLoading = true)
            } else {
                setRespondentCardLoading(respondent, isLoading = true)
            }

            // The first open for a task has no job id and creates a job. Later opens fetch
            // parameters for the existing job with the respondent's role.
            val result = if (uiData.documentJobId == null) {
                createDocuSignJobUseCase(
                    taskId = taskId,
                    preparerTranslatorName = if (uiData.selectedRespondent == Respondent.Preparer) {
                        // The preparer name is sent only when Preparer is the selected respondent.
                        // The employee flow sends an empty string even if a name was typed.
                        uiData.preparerName
                    } else {
                        ""
                    },
                    role = respondent.role,
                )
            } else {
                fetchDocuSignParamsUseCase(
                    taskId = taskId,
                    role = respondent.role,
                )
            }

            result.exceptionOrNull().also {
                if (it == null) {
                    // Only reached when exceptionOrNull() is null, so getOrThrow cannot throw
                    // here.
                    val docuSignParameters = result.getOrThrow()
                    if (uiData.employeeCardState is UiState.Loaded.UiData.CardState.Complete &&
                        uiData.preparerCardState is UiState.Loaded.UiData.CardState.Complete
                    ) {
                        setRespondentCardLoading(Respondent.Employee, isLoading = false)
                        setRespondentCardLoading(Respondent.Preparer, isLoading = false)
                    } else {
                        setRespondentCardLoading(respondent, isLoading = false)
                    }
                    // The returned job id is stored so later opens take the fetch branch instead
                    // of creating another job.
                    this@EmploymentEligibilityViewModel.uiData.update {
                        it?.copy(
                            documentJobId = docuSignParameters.jobId,
                        )
                    }
                    // Loading flags are already cleared before initialization. A failure there
                    // shows an error with the cards no longer loading.
                    initializeAndStartDocuSign(docuSignParameters)
                } else {
                    // The failure path clears the same loading flags as success and reports the
                    // exception's message, or the generic error if it has none.
                    if (uiData.employeeCardState is UiState.Loaded.UiData.CardState.Complete &&
                        uiData.preparerCardState is UiState.Loaded.UiData.CardState.Complete
                    ) {
                        setRespondentCardLoading(Respondent.Employee, isLoading = false)
                        setRespondentCardLoading(Respondent.Preparer, isLoading = false)
                    } else {
                        setRespondentCardLoading(respondent, isLoading = false)
                    }
                    _uiEvent.send(UiEvent.ApiError(getErrorMessage(it.message)))
                }
            }
        }
    }

    /**
     * True when the whole task is Completed, or when the employee opens a Complete employee card.
     * A preparer opening a Complete preparer card on a task not yet Completed gives false.
     */
    private fun isDocusignFormCompleted(respondent: Respondent): Boolean {
        return if (taskDetailState.value?.status == TaskStatus.Completed) {
            true
        } else if (respondent == Respondent.Employee &&
            uiData.value?.employeeCardState is UiState.Loaded.UiData.CardState.Complete
        ) {
            true
        } else {
            false
        }
    }

    /**
     * Sends no start event unless SDK initialization succeeds. A failure is logged as an error and
     * the generic message is shown.
     */
    private suspend fun initializeAndStartDocuSign(docuSignParameters: DocuSignParameters) {
        // Initialize DocuSign first, then start signing process
        val initializeResult = initializeDocuSignUseCase()

        initializeResult.exceptionOrNull().also {
            if (it == null) startDocuSign(docuSignParameters) else {
                Logger.error(
                    message = "Docusign failed to start: EmploymentEligibilityViewModel#initializeAndStartDocusign: $it",
                    category = LogCategory.Onboarding,
                )
                _uiEvent.send(UiEvent.ApiError(getErrorMessage()))
            }
        }
    }

    private suspend fun startDocuSign(docuSignParameters: DocuSignParameters) {
        // The E-Verify confirmation applies to one start only. Resetting it means the dialog
        // appears again next time while the employee card is not Complete or RetrievingI9.
        uiData.update { it?.copy(wasDialogConfirmed = false) }
        _uiEvent.send(
            UiEvent.StartDocuSign(
                jobId = docuSignParameters.jobId,
                url = docuSignParameters.url,
                envelopeId = docuSignParameters.envelopeId,
            ),
        )
    }

    /**
     * Toggles isLoading on one respondent's card. Disabled is returned unchanged because it has no
     * isLoading to copy, so a Disabled card never shows a spinner. A null state stays null.
     */
    private fun setRespondentCardLoading(respondent: Respondent, isLoading: Boolean) {
        uiData.update { state ->
            when (respondent) {
                Respondent.Employee -> state?.copy(
                    employeeCardState = when (val employeeCardState = state.employeeCardState) {
                        is UiState.Loaded.UiData.CardState.Complete -> employeeCardState.copy(isLoading = isLoading)
                        is UiState.Loaded.UiData.CardState.Disabled -> state.employeeCardState
                        is UiState.Loaded.UiData.CardState.Enabled -> employeeCardState.copy(isLoading = isLoading)
                        is UiState.Loaded.UiData.CardState.InProgress -> employeeCardState.copy(isLoading = isLoading)
                        is UiState.Loaded.UiData.CardState.RetrievingI9 -> employeeCardState.copy(isLoading = isLoading)
                    },
                )

                // Same mapping as the employee branch, applied to preparerCardState.
                Respondent.Preparer -> state?.copy(
                    preparerCardState = when (val preparerCardState = state.preparerCardState) {
                        is UiState.Loaded.UiData.CardState.Complete -> preparerCardState.copy(isLoading = isLoading)
                        is UiState.Loaded.UiData.CardState.Disabled -> state.preparerCardState
                        is UiState.Loaded.UiData.CardState.Enabled -> preparerCardState.copy(isLoading = isLoading)
                        is UiState.Loaded.UiData.CardState.InProgress -> preparerCardState.copy(isLoading = isLoading)
                        is UiState.Loaded.UiData.CardState.RetrievingI9 -> preparerCardState.copy(isLoading = isLoading)
                    },
                )
            }
        }
    }

    /**
     * A non-null message is shown as given (an empty string included); null falls back to the
     * generic error string resource.
     */
    private fun getErrorMessage(dynamicErrorMessage: String? = null): UiText {
        return if (dynamicErrorMessage != null) {
            UiText.DynamicString(dynamicErrorMessage)
        } else {
            UiText.StringResource(CorePresentationR.string.general_error)
        }
    }

    /**
     * isRefreshing defaults to false. Only Loaded carries a real value, and Loading and Error
     * explicitly return the default.
     */
    sealed interface UiState {
        val isRefreshing: Boolean
            get() = false

        /**
         * isRefreshing comes from the isRefreshing flow, not from UiData's own isRefreshing field,
         * which fetchTask never sets.
         */
        data class Loaded(val uiData: UiData, override val isRefreshing: Boolean) : UiState {
            /**
             * documentJobId has no default, so every construction must state whether a signing job
             * exists. Null sends navigateToDocuSign down the create-job path.
             */
            data class UiData(
                val taskInstructions: String? = null,
                val preparerName: String = "",
                val documentJobId: String?,
                @Suppress("unused")
                val preparerNameError: String? = null,
                val isRefreshing: Boolean = false,
                val selectedRespondent: Respondent? = null,
                val employeeCardState: CardState = CardState.Enabled(isLoading = false),
                val preparerCardState: CardState = CardState.Disabled,

                @get:Suppress("ktlint:standard:max-line-length")
                val isEVerifyDialogShowing: Boolean = false,

                @get:Suppress("ktlint:standard:max-line-length")
                val isEmployerDocumentComplete: Boolean = false,

                private val wasDialogConfirmed: Boolean = false,

                private val isGovernmentInstructionsPdfLoading: Boolean = false,
                private val isEVerifyClient: Boolean = false,
            ) {
                /**
                 * The dialog is needed only for E-Verify clients who have not confirmed it in this
                 * round, while the employee form is not Complete or RetrievingI9.
                 */
                val shouldShowEVerifyDialog: Boolean
                    get() = isEVerifyClient &&
                        employeeCardState !is CardState.Complete &&
                        employeeCardState !is CardState.RetrievingI9 &&
                        !wasDialogConfirmed

                /**
                 * The employee card appears once any respondent is chosen; the preparer card
                 * appears only for Preparer.
                 */
                val isEmployeeCardVisible
                    get() = selectedRespondent != null

                val isPreparerCardVisible
                    get() = selectedRespondent == Respondent.Preparer

                /**
                 * The respondent choice stays editable only before the employee card has a
                 * document (Disabled or Enabled).
                 */
                val isRespondentEditable
                    get() = when (employeeCardState) {
                        is CardState.Disabled,
                        is CardState.Enabled,
                        -> true

                        is CardState.RetrievingI9,
                        is CardState.InProgress,
                        is CardState.Complete,
                        -> false
                    }

                /**
                 * Built once at construction from that copy's PDF loading flag. Each copy() builds
                 * a new list, which is how the loading state reaches the instructions link.
                 */
                val governmentResourceLinks = listOf(
                    ExternalLink(
                        url = GOVERNMENT_INSTRUCTIONS_PDF_URL,
                        displayName = UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_government_resource_instructions),
                        isLoading = isGovernmentInstructionsPdfLoading,
                    ),
                    ExternalLink(
                        url = GOVERNMENT_WEB_URL,
                        displayName = UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_government_resource_central_web),
                    ),
                )

                /**
                 * Order matters: a preparer card in RetrievingI9 wins first. Example: Preparer
                 * selected, employee RetrievingI9, preparer Enabled gives First; after the
                 * preparer signs, the preparer card is RetrievingI9 and gives Last.
                 */
                val pendingBannerState: PendingBannerState
                    get() = when {
                        preparerCardState is CardState.RetrievingI9 -> PendingBannerState.Last
                        // Employee retrieving with a preparer selected means the preparer still
                        // has a turn, so this is the First banner.
                        employeeCardState is CardState.RetrievingI9 && selectedRespondent == Respondent.Preparer -> PendingBannerState.First
                        employeeCardState is CardState.RetrievingI9 && selectedRespondent == Respondent.Employee -> PendingBannerState.Last
                        else -> PendingBannerState.None
                    }

                /**
                 * role is the string sent to the job-creation and parameter use cases to pick the
                 * signer; stringResId is the label shown for the choice.
                 */
                enum class Respondent(
                    val stringResId: Int,
                    val role: String,
                ) {
                    Employee(OnboardingPresentationR.string.onboarding_employment_eligibility_employee_respondent, "employee"),
                    Preparer(OnboardingPresentationR.string.onboarding_employment_eligibility_preparer_respondent, "preparer_translator"),
                }

                /**
                 * isLoading is open so each data subclass can carry its own value. Disabled fixes
                 * it to false.
                 */
                sealed class CardState(open val isLoading: Boolean) {
                    data object Disabled : CardState(isLoading = false)

                    data class Enabled(override val isLoading: Boolean = false) : CardState(isLoading)

                    /**
                     * InProgress, RetrievingI9 and Complete each carry the card's document title,
                     * plus a fixed status text resource exposed as documentState.
                     */
                    data class InProgress(
                        val documentTitle: UiText,
                        override val isLoading: Boolean = false,
                    ) : CardState(isLoading) {
                        val documentState =
                            UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_document_in_progress)
                    }

                    data class RetrievingI9(
                        val documentTitle: UiText,
                        override val isLoading: Boolean = false,
                    ) : CardState(isLoading) {
                        val documentState =
                            UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_document_retrieving_i9)
                    }

                    data class Complete(
                        val documentTitle: UiText,
                        override val isLoading: Boolean = false,
                    ) : CardState(isLoading) {
                        val documentState =
                            UiText.StringResource(OnboardingPresentationR.string.onboarding_employment_eligibility_document_completed)
                    }
                }

                /**
                 * None has no text resource, so callers must handle a null stringResId.
                 */
                enum class PendingBannerState(val stringResId: Int?) {
                    First(OnboardingPresentationR.string.onboarding_employment_eligibility_retrieving_i9_banner_next),
                    Last(OnboardingPresentationR.string.onboarding_employment_eligibility_retrieving_i9_banner_continue),
                    None(null),
                }

                companion object {
                    /**
                     * Public because onGovernmentResourcesItemClick compares link URLs against it
                     * to decide between downloading a file and opening a page.
                     */
                    const val GOVERNMENT_INSTRUCTIONS_PDF_URL =
                        "https://www.uscis.gov/sites/default/files/document/forms/i-9instr.pdf"
                    private const val GOVERNMENT_WEB_URL =
                        "https://www.uscis.gov/i-9"
                }
            }
        }

        /**
         * Loading and Error override isRefreshing only to return the interface default of false.
         */
        data object Loading : UiState {
            override val isRefreshing: Boolean
                get() = super.isRefreshing
        }

        data object Error : UiState {
            override val isRefreshing: Boolean
                get() = super.isRefreshing
        }
    }

    /**
     * One-off effects for the screen. StartDocuSign carries the job id, URL and envelope id from
     * the signing parameters.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class StartDocuSign(val jobId: String, val url: String, val envelopeId: String) : UiEvent
        data class OpenFile(val file: File) : UiEvent
        data class NavigateToUrl(val uri: String) : UiEvent
        data class ApiError(val message: UiText) : UiEvent
        data object NavigateUp : UiEvent
    }

    /**
     * Tells whether an employee card action came from the form button or the menu; only analytics
     * use it.
     */
    enum class AnalyticActionSource {
        Form,
        Menu,
    }
}

private const val MIN_PREPARER_NAME_LENGTH: Int = 2
private const val TASK_ID_KEY: String = "task_id_key"

/**
 * Maps a fetched task to UiData. The previous employee and preparer card states are passed in so
 * client-side RetrievingI9 and Enabled states set after signing survive a refetch until the server
 * reports the final state.
 */
internal fun EmploymentEligibilityTask.toUiData(
    employeeCardState: UiState.Loaded.UiData.CardState?,
    preparerCardState: UiState.Loaded.UiData.CardState?,
): UiState.Loaded.UiData {
    val instructionText = instructions
    // A missing preparer name becomes an empty string, which keeps the employee card's name check
    // non-null.
    val preparerName = preparer.orEmpty()
    // A stored preparer wins over a stored employee. With neither, no respondent is selected and
    // both cards are hidden.
    val respondent = when {
        preparer != null -> UiState.Loaded.UiData.Respondent.Preparer
        employee != null -> UiState.Loaded.UiData.Respondent.Employee
        else -> null
    }
    // Every DocumentState maps to exactly one card state. Complete always replaces any client
    // state, so the server's completion ends RetrievingI9.
    val employeeDocumentCardState = when (employeeDocumentState) {
        DocumentState.Complete ->
            UiState.Loaded.UiData.CardState.Complete(UiText.StringResource(R.string.onboarding_employment_eligibility_employee_document_title))

        // A card that is currently retrieving the I-9 keeps its state
        DocumentState.InProgress ->
            if (employeeCardState is UiState.Loaded.UiData.CardState.RetrievingI9) {
                // The kept state keeps its own title and isLoading value.
                employeeCardState
            } else {
                UiState.Loaded.UiData.CardState.InProgress(
                    UiText.StringResource(
                        R.string.onboarding_employment_eligibility_employee_document_title
                    )
                )
            }

        // A document not yet started yields a fresh Enabled card, dropping any previous loading
        // flag.
        DocumentState.NotStarted ->
            UiState.Loaded.UiData.CardState.Enabled(false)

        DocumentState.Disabled ->
            UiState.Loaded.UiData.CardState.Disabled
    }
    // Same mapping for the preparer document, with one extra rule for Disabled below.
    val preparerDocumentCardState = when (preparerDocumentState) {
        DocumentState.Complete ->
            UiState.Loaded.UiData.CardState.Complete(UiText.StringResource(R.string.onboarding_employment_eligibility_preparer_document_title))

        DocumentState.InProgress ->
            if (preparerCardState is UiState.Loaded.UiData.CardState.RetrievingI9) {
                preparerCardState
            } else {
                UiState.Loaded.UiData.CardState.InProgress(
                    UiText.StringResource(R.string.onboarding_employment_eligibility_preparer_document_title)
                )
            }

        DocumentState.NotStarted ->
            UiState.Loaded.UiData.CardState.Enabled(false)

        // The preparer card stays enabled while the employee card is retrieving the I-9
        DocumentState.Disabled -> {
            // Example: after the employee signs, onSuccess sets employee RetrievingI9 and preparer
            // Enabled. A refetch then still reporting the preparer as Disabled keeps the preparer
            // card Enabled instead of disabling it.
            if (employeeCardState is UiState.Loaded.UiData.CardState.RetrievingI9 &&
                preparerCardState is UiState.Loaded.UiData.CardState.Enabled
            ) {
                preparerCardState
            } else {
                UiState.Loaded.UiData.CardState.Disabled
            }
        }
    }

    // Fields not passed here, such as wasDialogConfirmed, isGovernmentInstructionsPdfLoading and
    // isEVerifyDialogShowing, start from their defaults on every fetch.
    return UiState.Loaded.UiData(
        taskInstructions = instructionText,
        preparerName = preparerName,
        selectedRespondent = respondent,
        employeeCardState = employeeDocumentCardState,
        preparerCardState = preparerDocumentCardState,
        documentJobId = documentJobId,
        isEVerifyClient = isEVerifyClient,
        isEmployerDocumentComplete = isEmployerDocumentComplete,
    )
}
