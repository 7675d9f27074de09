/*
 * Backs the add-shift screen by passing through the screen state that AddShiftStateHandler owns
 * and turning user actions into one-off navigation events. Loading runs once when the view model
 * is built and again on each retry, both through the handler. Back and shift taps send events into
 * a channel that the screen reads through uiEvent.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.addshift

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class AddShiftViewModel(
    private val addShiftStateHandler: AddShiftStateHandler,
) : ViewModel(), UserSessionViewModel {
    /**
     * The handler's own flow is exposed as is, so all loading and state changes live in the
     * handler.
     */
    val uiState: StateFlow<AddShiftStateHandler.UiState> = addShiftStateHandler.uiState

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Loading starts at construction, so the first state arrives without the screen asking for
        // it.
        loadData()
    }

    fun onRetryButtonClick() {
        loadData()
    }

    fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onShiftClick(shiftId: String) {
        launch {
            // Every shift picked here is opened as Unassigned, whatever its own data says.
            _uiEvent.send(UiEvent.NavigateToShiftDetail(shiftId = shiftId, shiftType = ShiftType.Unassigned))
        }
    }

    private fun loadData() {
        launch {
            addShiftStateHandler.loadData()
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToShiftDetail(val shiftId: String, val shiftType: ShiftType) : UiEvent
    }
}
