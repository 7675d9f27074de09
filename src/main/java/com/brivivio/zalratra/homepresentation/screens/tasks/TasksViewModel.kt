/*
 * Drives the tasks screen. After reading the user session, it collects the task flow from
 * GetTasksUseCase and turns each emission into a Loaded state, starting from Loading. Screen entry
 * asks the repository to fetch tasks, but the result is not used here; the screen state changes
 * only through the collected flow. A quick action first marks the task as progressing, then sends
 * it through the repository. Success sends a snackbar event; failure clears the mark and shows a
 * timed error banner. One-shot navigation and snackbar events go through a Channel, and persistent
 * data goes through a StateFlow.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.components.BannerDuration
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homedata.repository.TasksRepository
import com.brivivio.zalratra.homedomain.model.TasksAnalyticsEvent
import com.brivivio.zalratra.homedomain.usecases.GetTasksUseCase
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.TabSectionData
import com.brivivio.zalratra.homepresentation.model.TaskErrorBannerState
import com.brivivio.zalratra.homepresentation.model.TaskItemData
import com.brivivio.zalratra.homepresentation.model.mapToTasksScreenStateUi
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class TasksViewModel(
    private val getTasksUseCase: GetTasksUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val tasksRepository: TasksRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase
) : ViewModel(),
    UserSessionViewModel {

    /**
     * Loading holds until the first task emission arrives; all later emissions produce Loaded.
     */
    sealed interface UiState {
        data class Loaded(
            val isSupervisor: Boolean,
            val personalTasks: TabSectionData,
            val supervisorTasks: TabSectionData?,
            val isInEmergencyMode: Boolean = false,
            val errorBannerState: TaskErrorBannerState = TaskErrorBannerState.Hidden
        ) : UiState
        data object Loading : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class OpenUrl(val url: String) : UiEvent
        @JvmInline
        value class ShowSuccessSnackbar(val message: UiText) : UiEvent
        data class ShowTaskDetail(val destination: Destination) : UiEvent
    }

    /**
     * A default Channel is a rendezvous, so send suspends until a collector receives. Through
     * receiveAsFlow, each event goes to exactly one collector and is not replayed.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * While this stays Loading, the banner and progress updates below do nothing, because they
     * require Loaded.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        // This is tracked once for each ViewModel instance, not on every screen re-entry.
        trackAnalyticsActionUseCase(TasksAnalyticsEvent.screenPresentation)
        launch {
            observeTasks()
        }
    }

    fun onTaskClick(task: TaskItemData) {
        // Clicks during Loading are ignored, because the analytics event needs isSupervisor from
        // the loaded state.
        val loadedState = uiState.value as? UiState.Loaded ?: return
        trackAnalyticsActionUseCase(
            TasksAnalyticsEvent.taskTapped(
                taskCategory = task.taskCategory.name,
                isSupervisor = loadedState.isSupervisor
            )
        )
        launch {
            val destination = UniversalLinkParser.parse(task.mobileRoute)
            // A parsable mobile route takes priority over the web URL; if neither is usable, no
            // event is sent.
            when {
                destination != null -> _uiEvent.send(
                    UiEvent.ShowTaskDetail(destination)
                )

                task.webUrl.isNotNullOrEmpty() -> _uiEvent.send(
                    UiEvent.OpenUrl(task.webUrl)
                )
            }
        }
    }

    fun onTaskActionClick(task: TaskItemData, action: TaskItemAction) {
        launch {
            // Without a session identity key, the action is never sent; only the error banner is
            // shown.
            val identityKey = getUserSessionUseCase()?.identityKey ?: return@launch showAutoclosingErrorBanner()
            // The task is marked before the network call so the UI can show the chosen action as
            // pending during the request.
            setTaskActionProgressing(taskId = task.id, action = action)
            val result = tasksRepository.sendTaskAction(
                identityKey = identityKey,
                taskId = task.id,
                action = action
            )

            // On success, the pending mark is not cleared here; it stays until the next flow
            // emission replaces the whole state.
            if (result.isSuccess) {
                showSuccessSnackbar()
            }

            // On failure, the task's action is reset to null so the pending mark disappears before
            // the banner appears.
            if (result.exceptionOrNull() != null) {
                setTaskActionProgressing(taskId = task.id, action = action, setInProgress = false)
                showAutoclosingErrorBanner()
            }
        }
    }

    fun onScreenEnterOrReenter() {
        fetchTasks()
    }

    private fun fetchTasks() {
        launch {
            // With no session, the fetch is skipped silently.
            val identityKey = getUserSessionUseCase()?.identityKey ?: return@launch
            tasksRepository.fetchTasks(identityKey)
        }
    }

    private suspend fun observeTasks() {
        // The inner launch lets the collection run in its own coroutine. The session is read once,
        // but the feature flag is re-read on every emission. Each emission ignores the previous
        // state, so earlier progress marks or banner state are replaced by whatever the mapper
        // returns.
        launch {
            val userSession = getUserSessionUseCase() ?: return@launch
            getTasksUseCase()
                .collect { tasksTabs ->
                    _uiState.update {
                        tasksTabs.mapToTasksScreenStateUi(
                            isSupervisor = userSession.isSupervisor,
                            actionSendingEnabled = isFeatureFlagEnabledUseCase(FeatureFlag.TasksQuickActions)
                        )
                    }
                }
        }
    }

    private fun showSuccessSnackbar() {
        launch {
            _uiEvent.send(
                UiEvent.ShowSuccessSnackbar(UiText.StringResource(R.string.tasks_quick_actions_success))
            )
        }
    }

    /**
     * The banner is set to Shown, then to Hidden after BannerDuration.Medium. If the state is not
     * Loaded at either step, return@launch ends the coroutine without changing it.
     */
    private fun showAutoclosingErrorBanner() {
        launch {
            _uiState.update {
                (it as? UiState.Loaded ?: return@launch).copy(
                    errorBannerState = TaskErrorBannerState.Shown
                )
            }
            delay(BannerDuration.Medium.durationInMs)
            _uiState.update {
                (it as? UiState.Loaded ?: return@launch).copy(
                    errorBannerState = TaskErrorBannerState.Hidden
                )
            }
        }
    }

    private fun setTaskActionProgressing(
        taskId: String,
        action: TaskItemAction,
        setInProgress: Boolean = true
    ) {
        // The update lambda is inline, so the bare return leaves this method with the state
        // unchanged when it is not Loaded.
        _uiState.update { state ->
            val loadedState = state as? UiState.Loaded ?: return
            loadedState.copy(
                personalTasks = loadedState.personalTasks.findAndSetProgressingStateToTaskAction(
                    taskId,
                    action,
                    setInProgress
                ),
                supervisorTasks = loadedState.supervisorTasks?.findAndSetProgressingStateToTaskAction(
                    taskId,
                    action,
                    setInProgress
                )
            )
        }
    }

    /**
     * All five sections are scanned, so a task id present in several sections is updated in each
     * one; null sections stay null.
     */
    private fun TabSectionData.findAndSetProgressingStateToTaskAction(
        taskId: String,
        action: TaskItemAction,
        setInProgress: Boolean
    ): TabSectionData = copy(
        overdue = overdue?.copy(
            items = overdue.items.setProgressingState(taskId, action, setInProgress)
        ),
        dueToday = dueToday?.copy(
            items = dueToday.items.setProgressingState(taskId, action, setInProgress)
        ),
        dueOneWeek = dueOneWeek?.copy(items = dueOneWeek.items.setProgressingState(taskId, action, setInProgress)
        ),
        future = future?.copy(
            items = future.items.setProgressingState(taskId, action, setInProgress)
        ),
        requested = requested?.copy(
            items = requested.items.setProgressingState(taskId, action, setInProgress)
        )
    )

    /**
     * For example, with items [A, B] and taskId B, inProgress true gives B.action = action, while
     * false gives B.action = null. A is returned unchanged, and every item with a matching id is
     * updated.
     */
    private fun List<TaskItemData>.setProgressingState(
        taskId: String,
        action: TaskItemAction,
        inProgress: Boolean
    ): List<TaskItemData> = map { task ->
        if (task.id == taskId) {
            task.copy(action = if (inProgress) action else null)
        } else {
            task
        }
    }
}
