/*
 * Loads one catalog item by the id in the navigation arguments and exposes it as a StateFlow that
 * starts at Loading and becomes Loaded or Error once the repository returns. The loaded item is
 * turned into a nested UI model (item, then numbered groups, then steps) by the private mapper
 * extensions at the end of the file. Back and employee-selector clicks are not stored in state:
 * they are sent as one-off navigation events on a separate flow that the screen collects.
 */
package com.brivivio.zalratra.workflows.presentation.catalogdetail

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.CatalogItem
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.catalogdetail.WorkflowsCatalogDetailViewModel.UiState.Loaded.CatalogItemUiState
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.mappers.toDescriptionUiState
import com.brivivio.zalratra.workflows.presentation.mappers.toParticipantsUiState

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WorkflowsCatalogDetailViewModel(
    private val workflowsRepository: WorkflowsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction; its id is the only input to the repository lookup in init.
     */
    private val navArgs: WorkflowsCatalogDetailScreenDestination.NavArgs = WorkflowsCatalogDetailScreenDestination.argsFrom(
        savedStateHandle
    )

    /**
     * Only the init block writes this, so it moves from Loading to exactly one of Error or Loaded
     * and does not change again.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    /**
     * Kept apart from uiState so navigation requests are delivered as events rather than held as
     * state.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            // A null item from the repository gives Error; otherwise the domain item is mapped
            // through toUiState into the Loaded model.
            _uiState.value = when (val catalogItem = workflowsRepository.getCatalogItem(navArgs.id)) {
                null -> UiState.Error
                else -> UiState.Loaded(catalogItem.toUiState())
            }
        }
    }

    fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onSelectEmployeesButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateToEmployeeSelector)
        }
    }

    sealed interface UiEvent: PctyUiEvent {
        data object NavigateUp: UiEvent
        data object NavigateToEmployeeSelector: UiEvent
        data class NavigateToConditionalPath(val stepId: String): UiEvent
    }

    sealed interface UiState {
        data object Loading: UiState
        data object Error: UiState
        data class Loaded(val catalogItem: CatalogItemUiState): UiState {
            data class CatalogItemUiState(
                val id: String,
                val name: String,
                val description: String,
                val category: String,
                val groups: List<GroupUiState>,
            ) {
                data class GroupUiState(
                    val name: String,
                    val order: Int,
                    val participants: UiText,
                    val steps: List<StepUiState>,
                ) {
                    data class StepUiState(
                        val id: String,
                        val name: String,
                        val description: String,
                        val taskType: TaskType?,
                    )
                }
            }
        }
    }
}

private fun CatalogItem.toUiState() =
    CatalogItemUiState(
        id,
        name,
        description,
        category,
        groups.toUiState(),
    )

/**
 * stepNum becomes GroupUiState.order and comes from the group's position in the list, not from the
 * domain group; the third group gets order 3.
 */
private fun CatalogItem.Group.toUiState(stepNum: Int) =
    CatalogItemUiState.GroupUiState(
        name,
        stepNum,
        toParticipantsUiState(),
        steps.toStepUiState(),
    )

// Group numbering starts at 1.
private fun List<CatalogItem.Group>.toUiState(): List<CatalogItemUiState.GroupUiState> =
    mapIndexed { i, group ->
        group.toUiState(i + 1)
    }

/**
 * The description is produced by toDescriptionUiState rather than copied from a field, and a null
 * taskType is passed through unchanged.
 */
private fun CatalogItem.Group.Step.toUiState() =
    CatalogItemUiState.GroupUiState.StepUiState(
        id,
        name,
        toDescriptionUiState(),
        taskType,
    )

/**
 * Keeps the domain order of the steps, since map preserves list order.
 */
private fun List<CatalogItem.Group.Step>.toStepUiState(): List<CatalogItemUiState.GroupUiState.StepUiState> =
    map { it.toUiState() }
