/*
 * Backs the approve-step note screen by reading navigation arguments from saved state, loading the
 * approval detail by id on creation, and keeping the typed note in Compose state. The UI state
 * starts as loading and switches to loaded only when a detail comes back. A missing detail, or a
 * click on approve, sends one NavigateUp event through a channel that is exposed as a flow for the
 * screen to collect.
 */
package com.brivivio.zalratra.workflows.presentation.approvestepnote

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.workflows.domain.WorkflowsRepository
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsApproveStepNoteScreenDestination
import kotlinx.coroutines.flow.Flow

class WorkflowsApproveStepNoteViewModel(
  private val workflowsRepository: WorkflowsRepository,
  savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {

  val navArgs: WorkflowsApproveStepNoteScreenDestination.NavArgs =
    WorkflowsApproveStepNoteScreenDestination.argsFrom(savedStateHandle)

  /**
   * Each copy assigned here replaces the state object, and Compose recomposes the readers of
   * uiState.
   */
  var uiState by mutableStateOf(UiState())
    private set

  private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()

  val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

  init {
    // Leave the screen when the approval detail can't be loaded.
    launch {
      val approval: Any? = workflowsRepository.getApprovalDetail(navArgs.id)
      if (approval.isNotNull()) {
        // Only isLoading changes, so a note typed before the load finishes is kept.
        uiState = uiState.copy(
            isLoading = false
        )
      } else {
        _uiEvent.send(UiEvent.NavigateUp)
      }
    }
  }

  fun onNoteChange(note: String) {
    uiState = uiState.copy(note = note)
  }

  fun onApproveButtonClick() {
    launch {
      _uiEvent.send(UiEvent.NavigateUp)
    }
  }

  data class UiState(
    val isLoading: Boolean = true,
    val note: String = """""",
  )

  sealed interface UiEvent : PctyUiEvent {
    data object NavigateUp : UiEvent
  }
}
