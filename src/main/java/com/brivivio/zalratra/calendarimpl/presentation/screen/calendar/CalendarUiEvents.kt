/*
 * Maps the calendar view model's UI events onto navigation calls. The function collects a flow of
 * events, casts each one to the view model's UiEvent type and turns it into a ScreenNavigator
 * call: either navigate up, or navigate to a destination built from the event's fields. Most
 * targets belong to the calendar graph. Recognition detail goes to a destination from the shared
 * core navigation, and the AI assist event supplies its destination ready-made.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.calendar

import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.CalendarViewModel.UiEvent
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.CalendarShiftDetailScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.EventDetailScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.FilterScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.TimeOffDetailScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailNavArgs
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends until source completes or the calling scope is cancelled; the navigation coroutines are
 * children of the receiver scope, so cancelling it also stops any that are still running.
 */
internal suspend fun CoroutineScope.collectCalendarUiEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
) {
    source.collect { event ->
        launch {
            // Unchecked downcast: an event of any other PctyUiEvent type throws ClassCastException
            // inside the launched coroutine.
            when (val uiEvent = event as UiEvent) {
                is UiEvent.NavigateUp -> navigator.navigateUp()
                is UiEvent.NavigateToFilter -> navigator.navigate(FilterScreenDestination)
                is UiEvent.NavigateToEventDetail -> {
                    navigator.navigate(
                        EventDetailScreenDestination(
                            EventDetailNavArgs(
                                eventId = uiEvent.id,
                                startDateTime = uiEvent.startDateTime,
                                endDateTime = uiEvent.endDateTime,
                                isMultiDayEvent = uiEvent.isMultiDayEvent,
                            ),
                        ),
                    )
                }

                is UiEvent.NavigateToShiftDetail -> navigator.navigate(
                    CalendarShiftDetailScreenDestination(
                        ShiftDetailNavArgs(
                            headerData = HeaderSectionNavArgs(
                                title = uiEvent.title,
                                startDateTime = uiEvent.startDateTime,
                                endDateTime = uiEvent.endDateTime,
                                note = uiEvent.note,
                            ),
                            breaks = uiEvent.breaks,
                        ),
                    ),
                )

                is UiEvent.NavigateToRecognitionDetail -> navigator.navigate(
                    DestinationTo.RecognitionAndRewards.RecognitionDetail(
                        RecognitionDetailNavArgs(recognitionId = uiEvent.id),
                    ),
                )

                is UiEvent.NavigateToAiAssist -> navigator.navigate(uiEvent.destination)

                is UiEvent.NavigateToTimeOffDetail -> {
                    // The time-off header uses a fixed empty note rather than a field from the
                    // event, and statusTagType is passed through unchanged.
                    navigator.navigate(
                        TimeOffDetailScreenDestination(
                            TimeOffDetailNavArgs(
                                headerData = HeaderSectionNavArgs(
                                    title = uiEvent.title,
                                    startDateTime = uiEvent.startDateTime,
                                    endDateTime = uiEvent.endDateTime,
                                    note = "",
                                ),
                                statusTagType = uiEvent.statusTagType,
                            ),
                        ),
                    )
                }
            }
        }
    }
}
