/*
 * Turns event detail UI events into actions: going back, opening the RSVP attendance screen,
 * opening the note screen with the event's note, or opening a link as an external URI.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import android.content.Context

import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.NoteScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.RsvpAttendanceScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Handles each emitted UI event in its own coroutine launched in the given scope.
internal class EventObservingEffectCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val context: Context,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(uiEffect: PctyUiEvent) {
        // launch returns at once, so emit never waits for navigation and the upstream flow keeps
        // going; the launched work stops when scope is cancelled.
        scope.launch {
            // Any event that is not an EventDetailViewModel.UiEvent throws ClassCastException
            // inside the launched coroutine, not in emit.
            when (val event = uiEffect as EventDetailViewModel.UiEvent) {
                is EventDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                is EventDetailViewModel.UiEvent.ShowRsvpAttendance -> navigator.navigate(RsvpAttendanceScreenDestination)
                is EventDetailViewModel.UiEvent.OpenLink -> context.routeToExternalUri(event.url)
                is EventDetailViewModel.UiEvent.OpenNote -> navigator.navigate(NoteScreenDestination(event.note))
            }
        }
    }
}
