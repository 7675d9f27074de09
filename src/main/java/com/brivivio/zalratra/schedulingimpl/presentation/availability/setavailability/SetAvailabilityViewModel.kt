/*
 * Relays each edit on the availability form to a state handler and exposes that handler's flow as
 * uiState. On save it requires a time range unless the entry is all-day, passes the current state
 * to a save handler and then emits a navigate-up event. Delete runs only when an id was given. It
 * sets a deleting flag around the use case call and reports the outcome through a one-shot event.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.schedulingimpl.domain.usecase.DeleteAvailabilityUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDate

class SetAvailabilityViewModel(
    private val id: String?,
    private val setAvailabilityStateHandler: SetAvailabilityStateHandler,
    private val setAvailabilitySaveHandler: SetAvailabilitySaveHandler,
    private val deleteAvailabilityUseCase: DeleteAvailabilityUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The handler's initialState is the value readers see until its uiStateFlow emits.
     */
    val uiState: StateFlow<SetAvailabilityStateHandler.UiState> = stateInWhileSubscribed(
        setAvailabilityStateHandler.uiStateFlow,
        setAvailabilityStateHandler.initialState
    )

    fun onTypeChange(isAvailable: Boolean) {
        setAvailabilityStateHandler.setAvailability(isAvailable)
    }

    fun onDateSelect(date: LocalDate) {
        setAvailabilityStateHandler.setDate(date)
    }

    fun onTimeSelect(timeRange: TimeRange) {
        setAvailabilityStateHandler.setTime(timeRange)
    }

    fun onAllDayCheckedChange(checked: Boolean) {
        setAvailabilityStateHandler.setAllDayChecked(checked)
    }

    fun onNoteChange(note: String) {
        setAvailabilityStateHandler.setNote(note)
    }

    fun onRepeatChange(repeat: RepeatUiState) {
        setAvailabilityStateHandler.setRepeat(repeat)
    }

    fun onSaveButtonClick() {
        // For example, allDayChecked false with a null timeRange sets the error and returns before
        // saving or navigating. An all-day entry saves even with a null timeRange.
        if (!uiState.value.allDayChecked && uiState.value.timeRange == null) {
            setAvailabilityStateHandler.setTimeRangeError()
            return
        }

        // Save is called outside the coroutine, so it has returned before the navigation event is
        // queued.
        setAvailabilitySaveHandler.save(uiState.value)

        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onDeleteButtonClick() {
        // With a null id the click does nothing, and no deleting flag is set.
        id?.let {

            setAvailabilityStateHandler.setDeleting(true)

            launch {
                val result = deleteAvailabilityUseCase.deleteAvailability(it)
                // The flag is cleared whether the delete succeeded or failed, and only the success
                // boolean reaches the screen.
                setAvailabilityStateHandler.setDeleting(false)
                _uiEvent.send(UiEvent.NavigateUpWithResult(result.isSuccess))
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateUpWithResult(val success: Boolean) : UiEvent
    }
}
