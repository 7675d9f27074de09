/*
 * Runs a tasks screen: it turns the repository's task stream into one UiState, reloads tasks each
 * time the screen is entered, and turns taps into one-shot navigation, URL or snackbar events. A
 * quick action goes through a set order. It first checks the session, then marks the task's action
 * as progressing in the state, sends it to the repository, and on failure clears the mark and
 * shows a timed error banner. The state flow, the event channel and the one-time in-progress
 * analytics flag are shared by all handlers. Most handlers do nothing until the state has become
 * Loaded.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.components.BannerDuration
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksimpl.domain.TasksAnalyticsEvent
import com.brivivio.zalratra.tasksimpl.domain.TasksQuickActionsAnalyticsEvent
import com.brivivio.zalratra.tasksimpl.domain.TasksQuickActionsSheetAnalyticsEvent
import com.brivivio.zalratra.tasksimpl.domain.TasksRepository
import com.brivivio.zalratra.tasksimpl.presentation.model.TabSectionData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskErrorBannerState
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskItemUiData
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskUiCategory
import com.brivivio.zalratra.tasksimpl.presentation.model.mapToTasksScreenUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class TasksViewModel(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val tasksRepository: TasksRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * One-shot effects go through a channel rather than UiState, so a navigation or snackbar is
     * not kept in state and shown again when the state next changes.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class Navigate(val destination: Destination) : UiEvent
        data class OpenUrl(val url: String) : UiEvent
        @JvmInline
        value class ShowSuccessSnackbar(val message: UiText) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    sealed interface UiState {
        data object Loading : UiState
        data class Loaded(
            val isSupervisor: Boolean,
            val personalTasks: TabSectionData,
            val supervisorTasks: TabSectionData?,
            val isInEmergencyMode: Boolean = false,
            val errorBannerState: TaskErrorBannerState = TaskErrorBannerState.Hidden,
        ) : UiState {
            /**
             * True when either section has an in-progress bucket. A null supervisorTasks counts as
             * none, so a non-supervisor with personal in-progress tasks gives true.
             */
            val hasTasksInProgress = personalTasks.inProgress != null || supervisorTasks?.inProgress != null
        }
    }

    /**
     * Stays Loading until the repository's first emission is mapped, so taps and banner updates
     * before then are ignored.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * Keeps the in-progress analytics event to at most once per ViewModel, even though every task
     * emission is checked.
     */
    private var hasTrackedInProgressSection = false

    init {
        launch {
            // observeTasks starts its own coroutine, so the screen-presentation event below is
            // tracked at once instead of waiting for the endless collect.
            observeTasks()
            trackAnalyticsActionUseCase(TasksAnalyticsEvent.screenPresentation())
        }
    }

    fun onTaskClick(task: TaskItemUiData) {
        // Taps while Loading are dropped, because the tap event needs isSupervisor from the loaded
        // state.
        val uiState = (_uiState.value as? UiState.Loaded) ?: return
        trackAnalyticsActionUseCase(
            action = TasksAnalyticsEvent.taskTapped(
                category = task.taskCategory.name,
                isSupervisor = uiState.isSupervisor,
            ),
        )

        launch {
            val destination: Destination? = UniversalLinkParser.parse(task.mobileRoute)
            // Branch order matters. EmployeeVoice tasks always open the in-app detail, even if
            // their route parses. A parsed route beats the web URL. When nothing matches, no event
            // is sent.
            when {
                task.taskCategory == TaskUiCategory.EmployeeVoice -> {
                    _uiEvent.send(UiEvent.Navigate(task.toEmployeeVoiceDetailDestination()))
                }

                destination.isNotNull() -> {
                    _uiEvent.send(UiEvent.Navigate(destination))
                }

                task.webUrl.isNotNullOrEmpty() -> {
                    _uiEvent.send(UiEvent.OpenUrl(task.webUrl.orEmpty()))
                }
            }
        }
    }

    /**
     * The sheet path tracks its own two events and then delegates, so one sheet tap records four
     * analytics events in total.
     */
    fun onSheetTaskActionClick(
        taskId: String,
        category: String,
        action: TaskItemAction,
    ) {
        trackAnalyticsActionUseCase(
            action = TasksQuickActionsSheetAnalyticsEvent.buttonTappedGeneric(
                actionType = action.type,
                category = category,
            ),
        )
        trackAnalyticsActionUseCase(
            action = TasksQuickActionsSheetAnalyticsEvent.buttonTappedSpecific(
                actionType = action.type,
                category = category,
            ),
        )
        onTaskActionClick(taskId, category, action)
    }

    fun onTaskActionClick(
        taskId: String,
        category: String,
        action: TaskItemAction,
    ) {
        trackAnalyticsActionUseCase(
            action = TasksQuickActionsAnalyticsEvent.buttonTappedGeneric(
                actionType = action.type,
                category = category,
            ),
        )
        trackAnalyticsActionUseCase(
            action = TasksQuickActionsAnalyticsEvent.buttonTappedSpecific(
                actionType = action.type,
                category = category,
            ),
        )

        // The session is checked before anything is marked, so with no identity key the user sees
        // the banner but the task never shows as progressing.
        launch {
            val identityKey = getUserSessionUseCase()?.identityKey
            if (identityKey == null) {
                showAutoclosingErrorBanner()
                return@launch
            }

            // The action is marked before the request so the row shows progress while waiting. On
            // success this method leaves the mark in place; only failure clears it here.
            setTaskActionProgressing(taskId, action)
            val response = tasksRepository.sendTaskAction(
                identityKey = identityKey,
                taskId = taskId,
                action = action,
            )
            // isSuccess and isFailure are checked one after the other, so exactly one branch runs
            // for a given response.
            if (response.isSuccess) {
                showSuccessSnackbar()
                trackAnalyticsActionUseCase(TasksQuickActionsAnalyticsEvent.taskSubmitted())
            }
            if (response.isFailure) {
                setTaskActionProgressing(taskId, action, false)
                showAutoclosingErrorBanner()
                trackAnalyticsActionUseCase(TasksQuickActionsAnalyticsEvent.errorOccurred())
            }
        }

    }

    fun onScreenEnterOrReenter() {
        fetchTasks()
    }

    /**
     * With no session the refresh is skipped without any error shown. The results arrive through
     * the repository's tasks flow that observeTasks collects.
     */
    private fun fetchTasks() {
        launch {
            val userSession = getUserSessionUseCase() ?: return@launch
            tasksRepository.fetchTasks(userSession.identityKey)
        }
    }

    /**
     * The collect keeps running for as long as the coroutine lives. Each emission replaces the
     * whole state with the mapped result and ignores the previous value. Any error banner or
     * progressing mark set earlier is therefore lost unless the mapping produces it again.
     */
    private fun observeTasks() {
        launch {
            val userSession = getUserSessionUseCase() ?: return@launch
            tasksRepository.tasks.collect { tasks ->
                _uiState.update {
                    tasks
                        .mapToTasksScreenUiState(
                            isSupervisor = userSession.isSupervisor,
                        )
                        .also { uiState -> trackPresentInProgressSection(uiState) }
                }
            }
        }
    }

    private fun trackPresentInProgressSection(uiState: UiState.Loaded) {
        // Called on every emission but fires only the first time an in-progress bucket appears.
        // For example, emissions with none, some, then some again send exactly one event.
        if (!hasTrackedInProgressSection && uiState.hasTasksInProgress) {
            hasTrackedInProgressSection = true
            trackAnalyticsActionUseCase(
                TasksQuickActionsAnalyticsEvent.inProgressSectionExist,
            )
        }
    }

    private fun showSuccessSnackbar() {
        launch {
            _uiEvent.send(
                UiEvent.ShowSuccessSnackbar(
                    message = UiText.StringResource(R.string.tasks_quick_actions_success),
                ),
            )
        }
    }

    /**
     * Shows the banner, waits, then hides it. The return@launch inside update ends the whole
     * coroutine. If the state is not Loaded, no banner is shown. If the state stops being Loaded
     * during the wait, the hide step is skipped. A second call made during the wait is hidden when
     * the first call's timer ends.
     */
    private fun showAutoclosingErrorBanner() {
        launch {
            _uiState.update { tasksScreenUiState ->
                val readyState = tasksScreenUiState as? UiState.Loaded ?: return@launch
                return@update readyState.copy(
                    errorBannerState = TaskErrorBannerState.Shown,
                )
            }
            delay(BannerDuration.Medium.durationInMs)
            _uiState.update { tasksScreenUiState ->
                val readyState = tasksScreenUiState as? UiState.Loaded ?: return@launch
                return@update readyState.copy(
                    errorBannerState = TaskErrorBannerState.Hidden,
                )
            }
        }
    }

    /**
     * update is inline, so the plain return from its lambda leaves this function with the state
     * unchanged when it is not Loaded. Both sections are rewritten because the same task id may
     * appear in either one.
     */
    private fun setTaskActionProgressing(
        taskId: String,
        action: TaskItemAction,
        setInProgress: Boolean = true,
    ) {
        _uiState.update { tasksScreenUiState ->
            val readyState = tasksScreenUiState as? UiState.Loaded ?: return

            return@update readyState.copy(
                personalTasks = readyState.personalTasks.findAndSetProgressingStateToTaskAction(
                    taskId = taskId,
                    action = action,
                    setInProgress = setInProgress,
                ),
                supervisorTasks = readyState.supervisorTasks?.findAndSetProgressingStateToTaskAction(
                    taskId = taskId,
                    action = action,
                    setInProgress = setInProgress,
                ),
            )
        }
    }

    /**
     * All five buckets are scanned. A null bucket stays null, and a bucket with no matching id is
     * copied with equal items.
     */
    private fun TabSectionData.findAndSetProgressingStateToTaskAction(
        taskId: String,
        action: TaskItemAction,
        setInProgress: Boolean,
    ) = copy(
        overdue = overdue?.copy(
            items = overdue.items.setProgressingState(taskId, action, setInProgress),
        ),
        dueToday = dueToday?.copy(
            items = dueToday.items.setProgressingState(taskId, action, setInProgress),
        ),
        dueOneWeek = dueOneWeek?.copy(
            items = dueOneWeek.items.setProgressingState(taskId, action, setInProgress),
        ),
        future = future?.copy(
            items = future.items.setProgressingState(taskId, action, setInProgress),
        ),
        requested = requested?.copy(
            items = requested.items.setProgressingState(taskId, action, setInProgress),
        ),
    )

    /**
     * Every item whose id matches is changed, so duplicates are all marked. Passing false sets
     * progressingAction to null whichever action was running.
     */
    private fun List<TaskItemUiData>.setProgressingState(
        taskId: String,
        action: TaskItemAction,
        setInProgress: Boolean,
    ) =
        map { task ->
            when {
                task.id == taskId -> task.copy(
                    progressingAction = if (setInProgress) action else null,
                )

                else -> task
            }
        }

    /**
     * The detail screen's fields come from the row's text lines: line3 is the action item, line1
     * the due date and line2 the owner. A missing line becomes an empty string. Mark-complete is
     * offered only when the task's actions list contains MarkComplete.
     */
    private fun TaskItemUiData.toEmployeeVoiceDetailDestination() =
        DestinationTo.Tasks.EmployeeVoiceDetail(
            id = id,
            title = title,
            actionItem = line3.orEmpty(),
            dueDate = line1.orEmpty(),
            owner = line2.orEmpty(),
            isMarkAsCompleteActionAvailable = actions.contains(TaskItemAction.MarkComplete),
            isInProgress = inProgress,
            category = taskCategory.name,
        )
}
