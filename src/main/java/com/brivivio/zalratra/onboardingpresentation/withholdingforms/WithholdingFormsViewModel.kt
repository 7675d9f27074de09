/*
 * Drives the withholding forms onboarding screen. On creation it sets up the shared task detail
 * handler, takes the task id from it, and then marks an unavailable task done, shows an error, or
 * fetches the forms. Results land in uiState, while one-off actions such as navigating up, opening
 * the Symmetry url or showing a non-blocking error go out as UiEvent values. The first load,
 * refresh and post-delete reload all run fetchWithholdingForms, which ends in loaded or error;
 * these two are the only places that clear isRefreshing. Every use-case call keyed by taskId needs
 * the id assigned first, either restored from saved state or returned by the handler.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingSuccessMedium
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.WithholdingFormsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.WithholdingFormsTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteWithholdingFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWithholdingFormsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UpdateTaskStatusUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

private const val TASK_ID_KEY = "task_id_key"

class WithholdingFormsViewModel(
    private val fetchWithholdingFormsUseCase: FetchWithholdingFormsUseCase,
    private val deleteWithholdingFormsUseCase: DeleteWithholdingFormsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val updateTaskStatusUseCase: UpdateTaskStatusUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {
    /**
     * Starts as Loading and moves to Unavailable, Content or Error; its taskStatus is also fed
     * back into the task detail handler during init.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * True from the start of onRefresh until loaded or error runs. The first fetch in init never
     * sets it, so only refreshes and post-delete reloads raise it.
     */
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    /**
     * Navigation and message requests go through this channel rather than uiState, which keeps
     * them apart from the screen's lasting state.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Both come from the shared handler; init reads their current values right after the handler's
     * init returns to choose its path.
     */
    val onboardingTask = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState

    /**
     * Reading this before either assignment throws UninitializedPropertyAccessException. A refresh
     * or delete that runs before the handler call in init finishes only works if saved state
     * already held an id.
     */
    private lateinit var taskId: String

    init {
        // After recreation, the id saved by the previous init is restored at once, before the
        // coroutine below reassigns it.
        savedStateHandle.get<String>("task_id_key")?.let { taskId = it }

        launch {
            _uiState.value = UiState.Loading
            // The handler returns the task id and receives two views of uiState: the status
            // itself, and whether it is not completed. The second is false for Loading and Error,
            // whose taskStatus is null, and false for Unavailable, which reports Completed.
            taskId =
                taskDetailHandler.init(
                    TaskType.WithholdingForms,
                    null,
                    uiState.map { it.taskStatus },
                    this,
                    uiState.map { (it.taskStatus)?.isNotCompleted ?: false },
                    savedStateHandle,
                )
            // Saved so that the restore at the top of init finds it after recreation.
            savedStateHandle["task_id_key"] = taskId

            // Comparing with false makes a null task skip this branch: with no task the check is
            // null == false, which is false, so control moves on to the error check or the fetch.
            if (onboardingTask.value?.isAvailable == false) {
                _uiState.value = UiState.Unavailable
                completeUnavailableForm()
                trackAnalyticsActionUseCase(
                    WithholdingFormsAnalyticsEvent.withholdingFormsFor1099EmployeesScreenPresentation,
                )
                return@launch
            } else if (taskDetailState.value?.isError() == true) {
                // This resolves to the private error function below, not the library one, because
                // member functions take priority. It sets the Error state instead of throwing.
                error("")
                return@launch
            } else {
                // autoNavigate is false so the first load never opens the web form by itself; only
                // a restart asks for that.
                fetchWithholdingForms(autoNavigate = false)
                trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.withholdingFormsScreenPresentation)
                // Reads the handler's status rather than the fetched form state, so this event
                // follows the task record.
                if (taskDetailState.value?.status == TaskStatus.Completed) {
                    trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.completedTaskScreenPresentation)
                }
            }
        }
    }

    /**
     * Raises the refresh flag and reuses the fetch; the flag goes back to false inside loaded or
     * error, whichever the result reaches.
     */
    fun onRefresh(autoNavigate: Boolean) {
        launch {
            _isRefreshing.value = true
            fetchWithholdingForms(autoNavigate = autoNavigate)
        }
    }

    /**
     * Restart and delete remove the same data and differ only in whether the reload after a
     * successful delete may open the Symmetry url.
     */
    fun onRestartWithholdingForms() {
        deleteWithholdingFormsData(doesAutoNavigateToSymmetryForm = true)
        trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.startOverButtonTapped)
    }

    fun onDeleteWithholdingFormsDataClick() {
        deleteWithholdingFormsData(doesAutoNavigateToSymmetryForm = false)
        trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.deleteButtonTapped)
    }

    /**
     * On success it reloads through onRefresh. For example, on restart the delete succeeds, the
     * fetch succeeds and symmetryUrl is present, so a NavigateToSymmetry event follows. A failed
     * delete only sends a non-blocking message and leaves uiState as it was.
     */
    private fun deleteWithholdingFormsData(doesAutoNavigateToSymmetryForm: Boolean) {
        launch {
            deleteWithholdingFormsUseCase
                .invoke(taskId)
                .onSuccess { onRefresh(autoNavigate = doesAutoNavigateToSymmetryForm) }
                .onFailure { error -> nonBlockingError(error.toString()) }
        }
    }

    fun onNavigateToSymmetryFormClick(url: String) {
        navigateToSymmetry(url)
        trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.getStartedButtonTapped)
    }

    private fun navigateToSymmetry(url: String) {
        launch { _uiEvent.send(UiEvent.NavigateToSymmetry(url)) }
    }

    fun onEditButtonClick() =
        taskDetailHandler.onEditButtonClick()

    /**
     * Sends only a NavigateUp event; no task status is updated here.
     */
    fun onCompleteButtonClick() {
        trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.completeTaskButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onDismissButtonClick() {
        // The extra event fires only when the task is known and unavailable. A null task skips it,
        // and NavigateUp is sent either way.
        onboardingTask.value?.let { onboardingTaskUi ->
            if (!onboardingTaskUi.isAvailable) {
                trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.dismissButtonFor1099EmployeeTapped)
            }
        }
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onOpenMenuClick() =
        trackAnalyticsActionUseCase(WithholdingFormsAnalyticsEvent.ellipseButtonTapped)

    // An unavailable task is marked completed unless it is missing or already completed.
    private suspend fun completeUnavailableForm() {
        // let is inline, so this return leaves completeUnavailableForm itself and not just the
        // lambda, and the status update is skipped.
        onboardingTask.value.let {
            if (it == null || it.isCompleted) {
                return
            }
        }
        updateTaskStatusUseCase.invoke(taskId, TaskStatus.Completed)
    }

    private suspend fun fetchWithholdingForms(autoNavigate: Boolean) {
        fetchWithholdingFormsUseCase
            .invoke(taskId)
            .onSuccess { withholdingForms ->
                loaded(
                    withholdingForms = withholdingForms,
                    autoNavigate = autoNavigate,
                )
            }.onFailure { throwable -> error(throwable.toString()) }
    }

    private fun loaded(
        withholdingForms: WithholdingFormsTask,
        autoNavigate: Boolean,
    ) {
        // Every successful load, first or refresh, replaces the state with fresh Content and logs
        // a card-status event named after the form's state.
        _uiState.value = UiState.Content(task = withholdingForms)
        trackAnalyticsActionUseCase(
            WithholdingFormsAnalyticsEvent.createDocumentCardStatusTrackingEvent(
                withholdingForms.state.analyticsName,
            ),
        )
        _isRefreshing.value = false
        // Navigation needs both the flag and a url; with autoNavigate true but no url, the reload
        // just shows Content.
        if (autoNavigate && withholdingForms.symmetryUrl.isNotNull()) {
            withholdingForms.symmetryUrl?.let { navigateToSymmetry(it) }
        }
    }

    private fun error(errorText: String) {
        _uiState.value = UiState.Error(errorText = errorText)
        _isRefreshing.value = false
    }

    /**
     * Unlike error, this leaves uiState and isRefreshing untouched, so the screen keeps its
     * current content.
     */
    private fun nonBlockingError(errorText: String) {
        launch {
            _uiEvent.send(UiEvent.ShowNonBlockingErrorMessage(errorText))
        }
    }

    interface UiState {
        /**
         * Defaults to null, which Loading and Error keep. Unavailable reports Completed, and
         * Content takes the task's own status.
         */
        val taskStatus: TaskStatus?
            get() = null

        data object Loading : UiState

        data object Unavailable : UiState {
            override val taskStatus: TaskStatus = TaskStatus.Completed
        }

        data class Content(
            val task: WithholdingFormsTask,
        ) : UiState {
            /**
             * Computed once when Content is built, while stateColor and stateText below are
             * getters worked out from the same task on each read.
             */
            val isCompleted = task.state == WithholdingFormsTask.State.Completed

            override val taskStatus: TaskStatus? = task.taskStatus

            /**
             * Only Completed gets the success color; NotStarted and Incomplete share the neutral
             * one. This when has no else branch, so any new State value needs a branch here and in
             * stateText.
             */
            val stateColor: Color
                get() =
                    when (task.state) {
                        WithholdingFormsTask.State.Completed -> legacyMessagingSuccessMedium
                        WithholdingFormsTask.State.NotStarted,
                        WithholdingFormsTask.State.Incomplete,
                        -> legacyGraphite500
                    }

            /**
             * The StringRes annotation on the getter lets lint check that callers use the value as
             * a string resource id.
             */
            @get:StringRes
            val stateText: Int
                get() {
                    return when (task.state) {
                        WithholdingFormsTask.State.Completed ->
                            R.string.onboarding_state_completed
                        WithholdingFormsTask.State.NotStarted ->
                            R.string.onboarding_state_not_started
                        WithholdingFormsTask.State.Incomplete ->
                            R.string.onboarding_state_incomplete
                    }
                }
        }

        data class Error(
            val errorText: String,
        ) : UiState
    }

    /**
     * Events the screen handles once each: NavigateToSymmetry carries the url to open, and
     * ShowNonBlockingErrorMessage carries the text of a failed delete.
     */
    interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data class NavigateToSymmetry(
            val url: String,
        ) : UiEvent

        data class ShowNonBlockingErrorMessage(
            val message: String,
        ) : UiEvent
    }
}
