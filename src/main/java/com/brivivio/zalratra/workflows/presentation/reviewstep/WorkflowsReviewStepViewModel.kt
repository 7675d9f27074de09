/*
 * Drives the review screen shown before a workflow is launched. It loads a catalog item by the id
 * in the navigation arguments and combines it with the chosen employees and due dates into a
 * Loaded state. Button taps become one-shot navigation events rather than state. Launching only
 * proceeds once a Loaded state exists, and the permissions flag set by viewing affected employees
 * controls whether the launch button is enabled. The private mappers at the end convert domain
 * groups and steps into display models, matching due dates to groups by id.
 */
package com.brivivio.zalratra.workflows.presentation.reviewstep

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.domain.model.DueDateStep
import com.brivivio.zalratra.workflows.domain.model.LaunchEmployee
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsReviewStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.mappers.toDescriptionUiState
import com.brivivio.zalratra.workflows.presentation.mappers.toParticipantsUiState
import com.brivivio.zalratra.workflows.presentation.mappers.toUiState
import com.brivivio.zalratra.workflows.presentation.model.StepUiState
import com.brivivio.zalratra.workflows.presentation.reviewstep.WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class WorkflowsReviewStepViewModel(
    private val workflowsRepository: WorkflowsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction; the catalog id, employees and due date steps feed both the
     * initial state and the later createWorkflow call.
     */
    private val navArgs: WorkflowsReviewStepScreenDestination.NavArgs =
        WorkflowsReviewStepScreenDestination.argsFrom(savedStateHandle)

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    /**
     * Navigation goes through this event stream instead of uiState, so screen state never holds a
     * pending navigation.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            // A null catalog item makes the chained let yield null, which becomes Error.
            // permissionsGranted starts false, so launch stays disabled until the user views
            // affected employees.
            workflowsRepository.getCatalogItem(navArgs.catalogId)
                ?.let { catalogItem ->
                    UiState.Loaded(
                        employees = navArgs.employees.toUiState(),
                        catalogItem = catalogItem.toUiState(navArgs.dueDateSteps),
                        permissionsGranted = false,
                    )
                }
                .let { newUiState -> _uiState.value = newUiState ?: UiState.Error }
        }
    }

    fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.Close) }
    }

    fun onLaunchButtonClick() {
        // In Loading or Error this cast gives null and the tap does nothing.
        val loaded = uiState.value as? UiState.Loaded
        if (loaded != null) {
            // The lambda ignores the current value and writes a copy of the snapshot taken above,
            // turning on the launch spinner.
            _uiState.update { loaded.copy(launchInProgress = true) }
            launch {
                workflowsRepository.createWorkflow(
                    navArgs.catalogId,
                    loaded.catalogItem.id,
                    navArgs.employees.toLaunchEmployeesDomain(),
                    navArgs.dueDateSteps.toDomain(),
                ).apply {
                    // On success only the close event is sent and launchInProgress stays true; on
                    // failure the whole state is replaced by Error, dropping the loaded data.
                    if (isSuccess) _uiEvent.send(UiEvent.CloseWithSuccessResult)
                    if (isFailure) _uiState.update { UiState.Error }
                }
            }
        }
    }

    fun onConditionalPathButtonClick(step: UiState.Loaded.CatalogItemUiState.GroupUiState) {
        launch { _uiEvent.send(UiEvent.NavigateToConditionalPath(stepId = step.id)) }
    }

    fun onViewAffectedEmployeesButtonClick() {
        // Only a Loaded state gets the flag, other states pass through unchanged, but the
        // permissions event is sent in every state.
        _uiState.update { if (it is UiState.Loaded) it.copy(permissionsGranted = true) else it }
        launch { _uiEvent.send(UiEvent.NavigateToPermissions(navArgs.employees.map { employee -> employee.id })) }
    }

    /**
     * Converts each navigation due date step to a domain step one for one, keeping order.
     */
    private fun List<WorkflowsDueDateStepNavArgs>.toDomain(): List<DueDateStep> {
        return this.map {
            DueDateStep(
                id = it.id,
                dueDate = it.dueDate,
            )
        }
    }

    /**
     * Keeps only each employee's id and companyId for the create request, one entry per navigation
     * argument in the same order.
     */
    private fun List<WorkflowsLaunchEmployeeNavArgs>.toLaunchEmployeesDomain(): List<LaunchEmployee> {
        return this.map {
            LaunchEmployee(
                id = it.id,
                companyId = it.companyId,
            )
        }
    }

    sealed interface UiState {
        data object Loading : UiState

        data object Error : UiState

        data class Loaded(
            val employees: String,
            val catalogItem: CatalogItemUiState,
            val permissionsGranted: Boolean = false,
            val launchInProgress: Boolean = false,
        ) : UiState {

            data class CatalogItemUiState(
                val id: String,
                val name: String,
                val description: String,
                val category: String,
                val steps: List<GroupUiState>,
            ) {
                data class GroupUiState(
                    val id: String,
                    val title: String,
                    val dueDate: String?,
                    val participants: UiText,
                    val approvers: String?,
                    val steps: List<StepUiState>,
                    val conditionalPathCount: Int,
                )
            }
        }

        /**
         * Loading counts as loading, so the button shows progress before data arrives; Error
         * returns false.
         */
        fun isLaunchLoading(): Boolean = this is Loading || (this is Loaded && launchInProgress)

        /**
         * For Loaded the result follows permissionsGranted alone; Error always returns false.
         */
        fun isLaunchEnabled(): Boolean = this is Loading || (this is Loaded && permissionsGranted)
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data object Close : UiEvent

        data object CloseWithSuccessResult : UiEvent

        data class NavigateToConditionalPath(val stepId: String) : UiEvent

        data class NavigateToPermissions(val employeeIds: List<String>) : UiEvent
    }
}

/**
 * Each catalog group becomes one GroupUiState in the same order, all sharing the same due date
 * list.
 */
private fun CatalogItem.toUiState(
    dueDateSteps: List<WorkflowsDueDateStepNavArgs>,
): WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState {
    return WorkflowsReviewStepViewModel.UiState.Loaded.CatalogItemUiState(
        id = this.id,
        category = this.category,
        description = this.description,
        name = this.name,
        steps = this.groups.map {
            it.toUiState(dueDateSteps)
        }
    )
}

private fun CatalogItem.Group.toUiState(
    dueDateSteps: List<WorkflowsDueDateStepNavArgs>,
): CatalogItemUiState.GroupUiState {
    // The due date comes from the first navigation step whose id equals the group id, e.g. group
    // "g2" with steps [g1, g2] takes g2's date. No match or a null date leaves it null. Approvers
    // are always null and the conditional path count always 0 here.
    return CatalogItemUiState.GroupUiState(
        id = this.id,
        title = this.name,
        dueDate = dueDateSteps.firstOrNull { dueDateStep ->
            dueDateStep.id == this.id
        }?.dueDate?.toLocalDate()?.format(DateStyle.ShortPadded),
        participants = this.toParticipantsUiState(),
        approvers = null,
        steps = steps.map { it.toUiState() },
        conditionalPathCount = 0,
    )
}

/**
 * The domain step's name becomes the displayed title, and its task type is copied unchanged.
 */
private fun CatalogItem.Group.Step.toUiState(): StepUiState = StepUiState(
    title = name,
    description = toDescriptionUiState(),
    taskType = taskType,
)
