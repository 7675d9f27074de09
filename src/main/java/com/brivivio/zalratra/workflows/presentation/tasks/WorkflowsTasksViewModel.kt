/*
 * Turns the repository's task stream into screen state for a task list, and emits a navigation
 * event when a task is tapped. Repository tasks are mapped to TaskUiState with a formatted due
 * date, combined with a loading flag into a list state, then combined with a refreshing flag into
 * UiState. Loading starts on construction and on each pull-to-refresh, and a new load cancels the
 * previous one. Taps go through a channel, so navigation is delivered as a one-off event rather
 * than held in state.
 */
package com.brivivio.zalratra.workflows.presentation.tasks

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest

internal class WorkflowsTasksViewModel(
    private val workflowsRepository: WorkflowsRepository,
) : ViewModel(), UserSessionViewModel {
    /**
     * Holds the running load so the next call can cancel it, which keeps at most one load in
     * flight.
     */
    private var loadTaskItemsJob: Job? = null

    interface UiEvent : PctyUiEvent {
        @JvmInline
        value class NavigateToDetail(val id: String) : UiEvent
    }

    data class UiState(
        val list: ListUiState = ListUiState.Loading,
        val isRefreshing: Boolean = false,
    ) {
        sealed interface ListUiState {
            data object Loading : ListUiState
            data object Empty : ListUiState
            data object Unavailable : ListUiState

            data class Loaded(
                val tasks: List<TaskUiState>,
            ) : ListUiState {
                data class TaskUiState(
                    val id: String,
                    val name: String,
                    val description: String,
                    val assignee: String,
                    val dueDate: UiText,
                )
            }
        }
    }

    private val isLoading = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)

    /**
     * mapLatest drops an older list's mapping if a newer task list arrives before that mapping
     * finishes.
     */
    private val tasksItems = workflowsRepository.tasks.mapLatest { task ->
        task.map { item ->
            item.toUiState(
                when (val dueDate = item.dueDate?.toLocalDate()?.format(DateStyle.Medium)) {
                    // Used both when dueDate is null and when toLocalDate yields null, so the row
                    // shows placeholder text instead of a date.
                    null -> UiText.StringResource(R.string.workflows_no_due_date)
                    else -> UiText.DynamicString(dueDate)
                },
            )
        }
    }

    private val itemsState = combine(
        tasksItems,
        isLoading,
    ) { tasks, loading ->
        when {
            // The loading flag wins over the data, so cached tasks stay hidden while it is true.
            loading -> UiState.ListUiState.Loading
            tasks.isEmpty() -> UiState.ListUiState.Empty
            tasks.isNotEmpty() -> UiState.ListUiState.Loaded(tasks)
            else -> UiState.ListUiState.Unavailable
        }
    }

    /**
     * Until both inputs emit, subscribers see UiState(), whose list is Loading and whose
     * isRefreshing is false.
     */
    val uiState = combine(
        itemsState,
        isRefreshing,
    ) { state, refreshing ->
        UiState(
            list = state,
            isRefreshing = refreshing,
        )
    }.stateInWhileSubscribed(UiState())

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        loadTaskItems()
    }

    fun onTaskClick(task: UiState.ListUiState.Loaded.TaskUiState) {
        launch {
            _uiEvent.send(UiEvent.NavigateToDetail(task.id))
        }
    }

    fun onPullRefresh() {
        isRefreshing.value = true
        loadTaskItems()
    }

    private fun loadTaskItems() {
        // Cancelling first stops an older, slower load from clearing the flags while the newer
        // load is still running.
        loadTaskItemsJob?.cancel()
        loadTaskItemsJob = launch {
            workflowsRepository.loadTasks()
            isLoading.value = false
            isRefreshing.value = false
        }
    }
}
