/*
 * Loads one conditional path, chosen by the step id in the navigation arguments, and exposes it to
 * the screen as observable state. The state starts as Loading. The init block makes a single
 * repository call. A non-null result is mapped into Loaded through the private extension functions
 * at the end of the file. A null result instead sends a one-shot NavigateUp event and leaves the
 * state at Loading. The mappers rebuild each condition and join its approvals into one
 * newline-separated string, while the met and unmet result lists pass through unchanged.
 */
package com.brivivio.zalratra.workflows.presentation.conditionalpath

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.presentation.conditionalpath.ConditionalPathViewModel.UiState.Loaded.ConditionalPathUiState
import com.brivivio.zalratra.workflows.presentation.conditionalpath.ConditionalPathViewModel.UiState.Loaded.ConditionalPathUiState.ConditionUiState
import com.brivivio.zalratra.workflows.presentation.destinations.ConditionalPathScreenDestination
import com.brivivio.zalratra.workflows.presentation.model.StepUiState
import com.brivivio.zalratra.workflows.presentation.model.toUiState as toStepUiState

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The SavedStateHandle must carry the ConditionalPathScreenDestination arguments, because they are
 * read during construction.
 */
class ConditionalPathViewModel(
    private val workflowsRepository: WorkflowsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once when the view model is built. Only stepId is used, by the load in init.
     */
    private val navArgs = ConditionalPathScreenDestination.argsFrom(savedStateHandle)

    /**
     * There is no error state: a missing path is handled by navigating up, not by a UI state.
     */
    sealed interface UiState {
        data object Loading : UiState

        data class Loaded(
            val conditionalPath: ConditionalPathUiState,
        ) : UiState {
            data class ConditionalPathUiState(
                val conditions: List<ConditionUiState>,
                val metResults: List<ConditionalPath.ConditionResult>,
                val unmetResults: List<ConditionalPath.ConditionResult>,
            ) {
                data class ConditionUiState(
                    val title: String,
                    val form: StepUiState,
                    val participants: String?,
                    val approvals: String?,
                )
            }
        }
    }

    /**
     * Kept private and mutable, while the public uiState is a read-only view of it.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    /**
     * Navigation goes through a channel rather than the state. With receiveAsFlow, each event is
     * taken by one collector and is not replayed to later ones.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            val conditionalPath = workflowsRepository.getConditionalPath(navArgs.stepId)

            // Null means no path exists for this step, so the screen is asked to close.
            if (conditionalPath != null) {
                _uiState.value = UiState.Loaded(conditionalPath.toUiState())
            } else {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }
}

/**
 * Only the conditions are transformed. The met and unmet result lists are passed on as the same
 * list objects.
 */
private fun ConditionalPath.toUiState(): ConditionalPathUiState =
    ConditionalPathUiState(
        conditions.toUiState(),
        metResults,
        unmetResults,
    )

/**
 * Approvals become one string with one entry per line, for example ["A", "B"] gives "A\nB". An
 * empty list gives an empty string, so this mapper never produces null even though the field
 * allows it.
 */
private fun ConditionalPath.Condition.toUiState(): ConditionUiState =
    ConditionUiState(
        title,
        form.toStepUiState(),
        participants,
        approvals.joinToString("\n"),
    )

/**
 * map keeps the original order of the conditions.
 */
private fun List<ConditionalPath.Condition>.toUiState(): List<ConditionUiState> =
    map { condition -> condition.toUiState() }
