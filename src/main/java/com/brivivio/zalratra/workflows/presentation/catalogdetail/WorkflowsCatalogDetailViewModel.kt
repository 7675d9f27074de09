package com.brivivio.zalratra.workflows.presentation.catalogdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WorkflowsCatalogDetailViewModel(
    private val workflowsRepository: WorkflowsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * The catalog item id is read from SavedStateHandle, which keeps it when the ViewModel is
     * recreated after process death.
     */
    private val navArgs: WorkflowsCatalogDetailScreenDestination.NavArgs = WorkflowsCatalogDetailScreenDestination.argsFrom(
        savedStateHandle
    )

    /**
     * Starts as Loading so collectors render a loading state before the repository call completes.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The fetch starts when the ViewModel is built, so it runs once per ViewModel instance rather
     * than on every recomposition.
     */
    init {
        launch {
            // A null catalog item from the repository becomes Error. The state is set once per
            // ViewModel, and nothing here moves it back to Loading or retries.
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
                    /**
                     * taskType is nullable, so the UI must handle steps without a task type.
                     */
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
