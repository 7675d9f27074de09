/*
 * Turns clicks on the available-shifts calendar into navigation events that the screen collects
 * from uiEvent. Fetching, clearing and calendar state are left to the base class, which gets the
 * three injected dependencies unchanged. This class only overrides the click handlers. Each
 * handler sends its event to the private channel from inside the launch helper, and uiEvent
 * exposes that channel through receiveAsFlow.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.calendar.domain.usecase.ClearCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.presentation.CalendarBaseViewModel
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarStateHandler
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import kotlinx.coroutines.flow.Flow

class AvailableShiftsViewModel(
    fetchCalendarDataUseCase: FetchCalendarDataUseCase,
    clearCalendarDataUseCase: ClearCalendarDataUseCase,
    calendarStateHandler: CalendarStateHandler<AvailableShiftDataUiState>,
) : CalendarBaseViewModel<AvailableShiftDataUiState>(
    fetchCalendarDataUseCase,
    clearCalendarDataUseCase,
    calendarStateHandler,
) {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    override fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onFilterButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateToFilter) }
    }

    /**
     * Maps the item's UI shift type to the domain ShiftType. MyShift, NextShift and AssignedShift
     * all become Shift, and UnassignedShift becomes Unassigned. Any other type returns early, so
     * no event is sent for it.
     */
    override fun onItemClick(item: CalendarItemUiState.Loaded<AvailableShiftDataUiState>) {
        val shiftType = when (item.extraData.type) {
            ShiftTypeUiState.MyShift,
            ShiftTypeUiState.NextShift,
            ShiftTypeUiState.AssignedShift,
                -> ShiftType.Shift
            ShiftTypeUiState.UnassignedShift,
                -> ShiftType.Unassigned
            else -> return
        }

        // The id sent is the calendar item's own id, not the id held inside extraData.
        launch { _uiEvent.send(UiEvent.NavigateToShiftDetail(item.id, shiftType)) }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object NavigateToFilter : UiEvent
        /**
         * Carries the clicked item's id together with the mapped type, so the destination knows
         * which kind of detail to open.
         */
        data class NavigateToShiftDetail(val shiftId: String, val shiftType: ShiftType) : UiEvent
    }
}
