/*
 * Backs a screen where the user writes a note for declining a workflow step. On creation it reads
 * the step id from the saved navigation arguments and loads the approval detail through the
 * repository. If the detail exists, loading ends and a decline target is shown; otherwise a
 * NavigateUp event is sent. The Compose-observed uiState holds the note and any validation error,
 * and one-shot navigation goes out through a channel exposed as the uiEvent flow.
 */
package com.brivivio.zalratra.workflows.presentation.declinestepnote

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDeclineStepNoteScreenDestination
import kotlinx.coroutines.flow.Flow

class WorkflowsDeclineStepNoteViewModel(
    private val workflowsRepository: WorkflowsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

    /**
     * Declared before the init block, so it is already set when init reads its id.
     */
    val navArgs: WorkflowsDeclineStepNoteScreenDestination.NavArgs =
        WorkflowsDeclineStepNoteScreenDestination.argsFrom(savedStateHandle)

    var uiState by mutableStateOf(UiState())
        private set

    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            val data = workflowsRepository.getApprovalDetail(navArgs.id)

            // A null result would leave isLoading true for good, so the screen navigates up
            // instead.
            if (data.isNotNull()) {
                uiState = uiState.copy(
                    isLoading = false,
                    // Placeholder approver name
                    declineTo = "Jane Sample (Approver)",
                )
            } else {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    fun onNoteChange(note: String) {
        // Typing clears any earlier error, so the blank-note message disappears as soon as the
        // note changes.
        uiState = uiState.copy(note = note, errorMessage = null)
    }

    fun onDeclineButtonClick() {
        // isBlank also rejects whitespace-only notes: "   " shows the error just like "", and no
        // event is sent.
        if (uiState.note.isBlank()) {
            uiState = uiState.copy(
                errorMessage = UiText.StringResource(
                    R.string.workflows_workflows_decline_step_note_error_message,
                ),
            )
            return
        }

        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onDeclineToButtonClick() {
        launch {
            // Passes the same step id on to the decline-to destination.
            _uiEvent.send(
                UiEvent.Navigate(
                    DestinationTo.Workflows.Detail.DeclineTo(
                        navArgs.id,
                    ),
                ),
            )
        }
    }

    /**
     * The defaults describe the state before the detail loads: loading, an empty note, no error
     * and no decline target.
     */
    data class UiState(
        val isLoading: Boolean = true,
        val note: String = "",
        val errorMessage: UiText? = null,
        val declineTo: String? = null,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class Navigate(val destination: Destination) : UiEvent
    }
}
