/*
 * Shares the handler's state as a StateFlow while it has subscribers, starting from the handler's
 * initial Loading value. It forwards week, day and mode choices to the handler. On save it sends a
 * one-shot navigation event that carries the current selection.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.schedulingimpl.presentation.utils.Loadable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class AvailabilityRepeatMonthlyViewModel(
    private val availabilityRepeatMonthlyStateHandler: AvailabilityRepeatMonthlyStateHandler,
) : ViewModel(), UserSessionViewModel {

    sealed interface UiEvent : PctyUiEvent {
        data class NavigateBackWithResult(val selection: MonthlySelectionUiState) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * The channel is read as a flow, so each event goes to one collector and is not replayed.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    val uiState: StateFlow<Loadable<AvailabilityRepeatMonthlyStateHandler.UiState>> = availabilityRepeatMonthlyStateHandler.uiStateFlow.stateInWhileSubscribed(
        viewModel = this,
        initialValue = availabilityRepeatMonthlyStateHandler.initialUiState,
    )

    fun onSaveButtonClick() {
        // Save does nothing while the state is still Loading, or before any subscriber has started
        // the flow.
        val selection = uiState.value.dataOrNull?.selection ?: return
        launch { _uiEvent.send(UiEvent.NavigateBackWithResult(selection)) }
    }

    fun onWeekChange(week: MonthlySelectionUiState.Custom.WeekUiState) {
        availabilityRepeatMonthlyStateHandler.setWeek(week)
    }

    fun onDayChange(day: MonthlySelectionUiState.Custom.DayUiState) {
        availabilityRepeatMonthlyStateHandler.setDay(day)
    }

    /**
     * Turning custom off keeps the stored week and day, so a later custom click brings them back.
     */
    fun onMonthClick() {
        availabilityRepeatMonthlyStateHandler.setCustomSelected(selected = false)
    }

    fun onCustomClick() {
        availabilityRepeatMonthlyStateHandler.setCustomSelected(selected = true)
    }
}
