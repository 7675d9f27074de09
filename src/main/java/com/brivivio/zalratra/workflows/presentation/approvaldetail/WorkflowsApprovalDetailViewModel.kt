/*
 * Backs the approval detail screen. On creation it loads one approval by the id in its navigation
 * arguments, maps it into a Loaded UiState and exposes that as a StateFlow. Clicks on back, a task
 * step, approve and decline never change that state. Each click only sends a UiEvent naming where
 * to go, and the screen collects these from uiEvent.
 */
package com.brivivio.zalratra.workflows.presentation.approvaldetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.presentation.components.ApprovalFlowUiState
import com.brivivio.zalratra.workflows.presentation.components.toUiState
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsApprovalDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.model.EmployeeUiState
import com.brivivio.zalratra.workflows.presentation.model.TaskStepUiState
import com.brivivio.zalratra.workflows.presentation.model.toUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class WorkflowsApprovalDetailViewModel(
    private val workflowsRepository: WorkflowsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * The approval's experience id comes from the navigation arguments and is read once.
     */
    private val navArgs = WorkflowsApprovalDetailScreenDestination.argsFrom(savedStateHandle)

    /**
     * Stays Loading until the detail arrives; a missing detail sends NavigateUp instead.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Navigation requests travel here instead of through uiState, as one-off events the screen
     * reacts to.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            // This load runs once for each view model instance and is never retried or repeated. A
            // later change to the approval is not picked up while this instance lives.
            val approval = workflowsRepository.getApprovalDetail(navArgs.id)
            if (approval != null) {
                _uiState.value = UiState.Loaded(
                    stepName = approval.stepName,
                    stepDescription = approval.stepDescription,
                    workflowName = approval.workflowName,
                    completedBy = approval.completedBy.toUiState(),
                    targetEmployee = approval.targetEmployee.toUiState(),
                    dueDate = when (val dueDate = approval.dueDate?.toLocalDate()?.format(DateStyle.ShortPadded)) {
                        // If the due date is null, or its conversion gives null, the no-due-date
                        // string is shown. Any other date becomes its ShortPadded text.
                        null -> UiText.StringResource(R.string.workflows_no_due_date)
                        else -> UiText.DynamicString(dueDate)
                    },
                    taskSteps = approval.taskSteps.toUiState(),
                    approvers = approval.approvalFlow.approvers.toUiState(),
                )
            } else {
                // No approval detail, go to previous screen.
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
            // Opens task detail for the tapped step's own id.
            _uiEvent.send(UiEvent.Navigate(DestinationTo.Workflows.Detail.TaskDetail(task.id)))
        }
    }

    fun onApproveButtonClick() {
        launch {
            // Approve and decline both pass the approval's id from the navigation arguments, not a
            // step id, so the next screens work on the same approval.
            _uiEvent.send(UiEvent.Navigate(DestinationTo.Workflows.Detail.ApproveStep(navArgs.id)))
        }
    }

    fun onDeclineButtonClick() {
        launch {
            _uiEvent.send(UiEvent.Navigate(DestinationTo.Workflows.Detail.DeclineStep(navArgs.id)))
        }
    }

    /**
     * There are only two states, so the screen has no error or empty state to render.
     */
    sealed interface UiState {
        data object Loading : UiState

        /**
         * dueDate is held as UiText so it can be either a resource string or formatted date text.
         */
        data class Loaded(
            val stepName: String,
            val stepDescription: String,
            val workflowName: String,
            val completedBy: EmployeeUiState,
            val targetEmployee: EmployeeUiState,
            val dueDate: UiText,
            val taskSteps: List<TaskStepUiState>,
            val approvers: List<ApprovalFlowUiState>,
        ) : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class Navigate(val destination: Destination) : UiEvent
    }
}
