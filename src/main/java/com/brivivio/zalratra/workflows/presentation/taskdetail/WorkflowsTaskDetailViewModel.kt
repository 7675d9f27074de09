/*
 * Loads one workflow task's detail and exposes it to the task detail screen as a state flow, plus
 * a channel of one-shot navigation events. The task id comes from the destination's navigation
 * arguments in the SavedStateHandle. On creation, a coroutine fetches the detail from the
 * repository, maps the domain models to UI models and replaces the initial Loading state with
 * Loaded. If the repository returns null, the state stays Loading and a NavigateUp event is sent
 * instead. Back clicks and step clicks only emit navigation events.
 */
package com.brivivio.zalratra.workflows.presentation.taskdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsTaskDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState
import com.brivivio.zalratra.workflows.presentation.model.toUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WorkflowsTaskDetailViewModel(
    private val workflowsRepository: WorkflowsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction, so the id used by the load in init is fixed for this view model's
     * lifetime.
     */
    private val navArgs = WorkflowsTaskDetailScreenDestination.argsFrom(savedStateHandle)

    /**
     * Starts as Loading and is only ever set to Loaded by init; nothing here resets it or reports
     * a load failure.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            val domainData = workflowsRepository.getTaskDetail(navArgs.id)
            if (domainData != null) {
                _uiState.value = UiState.Loaded(
                    id = domainData.id,
                    name = domainData.name,
                    completedBy = domainData.completedBy.toUiState(),
                    targetEmployee = domainData.targetEmployee.toUiState(),
                    workflowDetails = domainData.workflowDetail,
                    note = domainData.note,
                    taskSteps = domainData.taskSteps.toUiState()
                )
            } else {
                // No task detail, go to previous screen.
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onTaskStepClick(task: TaskStepUiState) {
        launch {
            // The step's route is forwarded unchanged; the view model does not validate it.
            _uiEvent.send(UiEvent.NavigateToTask(task.route))
        }
    }

    sealed interface UiState {
        data object Loading : UiState

        data class Loaded(
            val id: String,
            val name: String,
            val completedBy: EmployeeUiState,
            val targetEmployee: EmployeeUiState,
            val workflowDetails: String,
            val note: String,
            val taskSteps: List<TaskStepUiState>,
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToTask(val route: String) : UiEvent
    }
}
