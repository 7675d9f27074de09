/*
 * Drives the my-schedule screen by extending CalendarBaseViewModel, passing it the fetch and clear
 * use cases and the state handler, with ShiftDataUiState as each calendar item's extra data.
 * Callbacks from MyScheduleScreenContract become UiEvent values: each handler calls launch and
 * sends an event into a private UiEventChannel, and the screen reads them through the uiEvent
 * Flow.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.myschedule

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
import kotlinx.datetime.LocalDate

internal class MyScheduleViewModel(
    fetchCalendarDataUseCase: FetchCalendarDataUseCase,
    clearCalendarDataUseCase: ClearCalendarDataUseCase,
    calendarStateHandler: CalendarStateHandler<ShiftDataUiState>,
) : CalendarBaseViewModel<ShiftDataUiState>(
    fetchCalendarDataUseCase = fetchCalendarDataUseCase,
    clearCalendarDataUseCase = clearCalendarDataUseCase,
    calendarStateHandler = calendarStateHandler,
), MyScheduleScreenContract {

    /**
     * Navigation requests for the screen. Shift detail carries the domain ShiftType rather than
     * the UI type, so from this class it only ever gets Shift or TimeOff.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateToShiftDetail(val shiftId: String, val shiftType: ShiftType) : UiEvent
        data class NavigateToAddShift(val date: LocalDate) : UiEvent
    }

    /**
     * Only this class sends events; outside code sees the channel only as the read-only uiEvent
     * Flow.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    override fun onBackButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    override fun onFilterButtonClick() {
        TODO("Not yet implemented")
    }

    override fun onItemClick(item: CalendarItemUiState.Loaded<ShiftDataUiState>) {
        // Because this when is an expression with no else branch, it must cover every
        // ShiftTypeUiState value, so a new value will not compile until it is mapped here.
        // Unassigned, empty and unknown items return early, so tapping them sends no event.
        val shiftType = when(item.extraData.type){
            ShiftTypeUiState.MyShift, ShiftTypeUiState.NextShift, ShiftTypeUiState.AssignedShift -> ShiftType.Shift
            ShiftTypeUiState.TimeOff -> ShiftType.TimeOff
            ShiftTypeUiState.UnassignedShift, ShiftTypeUiState.EmptyShift, ShiftTypeUiState.Unknown -> return
        }

        val event = UiEvent.NavigateToShiftDetail(item.id, shiftType)
        launch {
            _uiEvent.send(
                event
            )
        }
    }

    override fun onAddShiftClick(date: LocalDate) {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToAddShift(date)
            )
        }
    }
}
