/*
 * Screen logic for choosing how a repeat ends. Option clicks and date changes are forwarded to the
 * state handler, whose combined flow is exposed as a StateFlow that starts from the handler's
 * initial state. Saving turns the current state back into a RepeatUiState end and sends it as a
 * navigation event.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate

class AvailabilityEndViewModel(
    private val availabilityEndStateHandler: AvailabilityEndStateHandler,
) : ViewModel(),
    UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts from initialUiState so the screen has a value before the handler's flow emits.
     */
    val uiState: StateFlow<AvailabilityEndStateHandler.UiState> = stateInWhileSubscribed(
        availabilityEndStateHandler.uiStateFlow,
        availabilityEndStateHandler.initialUiState,
    )

    fun onNeverOptionClick() {
        availabilityEndStateHandler.setNever()
    }

    fun onOnOptionClick() {
        availabilityEndStateHandler.setOn()
    }

    fun onAfterOptionClick() {
        availabilityEndStateHandler.setAfter()
    }

    fun onDateChange(date: LocalDate) {
        availabilityEndStateHandler.setDate(date)
    }

    fun onSaveButtonClick() {
        launch {
            // Reads the latest state at save time; for After, the count text is read from the live
            // text field during conversion.
            _uiEvent.send(UiEvent.NavigateBackWithResult(end = uiState.value.end.toNavArgs()))
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateBackWithResult(val end: RepeatUiState.EndUiState) : UiEvent
    }
}
