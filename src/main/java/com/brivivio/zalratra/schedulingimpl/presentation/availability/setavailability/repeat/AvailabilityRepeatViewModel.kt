/*
 * Forwards the repeat screen's callbacks to the state handler and exposes the handler's combined
 * flow as a StateFlow seeded with the handler's initial state. One-shot navigation events go
 * through a channel and are read as uiEvent. The click handlers that navigate check uiState.value
 * first, so whether an event is sent depends on the state at the moment of the click.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.EndUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.endOrNull
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.components.EveryPickerUnit
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState

import java.time.DayOfWeek

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class AvailabilityRepeatViewModel(
    private val availabilityRepeatStateHandler: AvailabilityRepeatStateHandler,
) : ViewModel(), UserSessionViewModel, AvailabilityRepeatContract {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    val uiState: StateFlow<AvailabilityRepeatStateHandler.UiState> = stateInWhileSubscribed(
        availabilityRepeatStateHandler.uiStateFlow,
        availabilityRepeatStateHandler.initialUiState,
    )

    fun onMonthlySelectionChange(selection: MonthlySelectionUiState) {
        availabilityRepeatStateHandler.setMonthlySelection(selection)
    }

    override fun onNeverOptionClick() {
        availabilityRepeatStateHandler.setNever()
    }

    /**
     * Only a Monthly repeat sends an event. For any other repeat type the click is ignored.
     */
    override fun onRepeatOnClick() {
        (uiState.value.repeat as? RepeatUiState.Monthly)?.selection?.let { selection ->
            launch { _uiEvent.send(UiEvent.NavigateToRepeatMonthly(selection)) }
        }
    }

    override fun onDayClick(day: DayOfWeek) {
        availabilityRepeatStateHandler.toggleDay(day)
    }

    fun onEndChange(end: EndUiState) {
        availabilityRepeatStateHandler.setEnd(end)
    }

    /**
     * No event is sent when endOrNull gives null for the current repeat. Otherwise the current end
     * goes with the event so the end screen starts from it.
     */
    override fun onEndsClick() {
        uiState.value.repeat.endOrNull?.let { end ->
            launch { _uiEvent.send(UiEvent.NavigateToEnd(end)) }
        }
    }

    override fun onSkipCountChange(skipCount: Int) {
        availabilityRepeatStateHandler.setSkipCount(skipCount)
    }

    override fun onUnitChange(unit: EveryPickerUnit) {
        availabilityRepeatStateHandler.setUnit(unit)
    }

    override fun onEveryOptionClick() {
        availabilityRepeatStateHandler.setEvery()
    }

    /**
     * Each event carries the current value so the destination screen can start from it. The result
     * comes back through onMonthlySelectionChange or onEndChange.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class NavigateToRepeatMonthly(
            val selection: MonthlySelectionUiState,
        ) : UiEvent

        data class NavigateToEnd(
            val end: EndUiState,
        ) : UiEvent
    }
}
