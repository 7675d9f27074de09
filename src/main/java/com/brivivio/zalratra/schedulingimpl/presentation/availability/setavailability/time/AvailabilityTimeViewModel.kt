/*
 * Turns screen actions into handler updates and checks the range when the user saves. uiState
 * exposes the handler's flow as a StateFlow, seeded with the handler's initialState. On save, a
 * valid range leaves the screen through a one-off NavigateBack event; an invalid one raises the
 * handler's error flag instead.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeStateHandler.UiState.SelectionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalTime

class AvailabilityTimeViewModel(
    private val availabilityTimeStateHandler: AvailabilityTimeStateHandler,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * initialState gives the value readers get before the handler's flow has emitted.
     */
    val uiState: StateFlow<AvailabilityTimeStateHandler.UiState> = stateInWhileSubscribed(
        availabilityTimeStateHandler.uiStateFlow,
        availabilityTimeStateHandler.initialState
    )

    fun onSaveButtonClick() {
        // The snapshot is read once, so the range sent inside the coroutine is the same one that
        // was checked, even if the state changes before the coroutine runs.
        val uiState = uiState.value
        // Equal times count as invalid: 09:00 to 09:00 sets the error. LocalTime compares within a
        // single day, so 22:00 to 02:00 is rejected too.
        if (uiState.from >= uiState.to) {
            availabilityTimeStateHandler.setError()
        } else {
            launch {
                _uiEvent.send(UiEvent.NavigateBack(TimeRange(uiState.from, uiState.to)))
            }
        }
    }

    fun onStartClick() {
        availabilityTimeStateHandler.setSelection(SelectionUiState.Start)
    }

    fun onEndClick() {
        availabilityTimeStateHandler.setSelection(SelectionUiState.End)
    }

    fun onStartChange(time: LocalTime) {
        availabilityTimeStateHandler.setStart(time)
    }

    fun onEndChange(time: LocalTime) {
        availabilityTimeStateHandler.setEnd(time)
    }

    /**
     * Delivered once through uiEvent, unlike uiState, which always holds a current value.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateBack(val timeRange: TimeRange) : UiEvent
    }
}
