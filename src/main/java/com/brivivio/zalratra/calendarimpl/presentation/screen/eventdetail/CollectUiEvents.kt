package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.NoteScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.RsvpAttendanceScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.flow.Flow

/**
 * Handles the event detail screen's one-off events: back, the RSVP picker and the note through
 * [navigator], and an online meeting link in the browser through [context].
 */
internal suspend fun Flow<EventDetailViewModel.UiEvent>.collectUiEvents(
    navigator: ScreenNavigator,
    context: Context,
) = collect { event ->
    when (event) {
        is EventDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
        is EventDetailViewModel.UiEvent.ShowRsvpAttendance -> navigator.navigate(RsvpAttendanceScreenDestination())
        is EventDetailViewModel.UiEvent.OpenNote -> navigator.navigate(NoteScreenDestination(event.note))
        is EventDetailViewModel.UiEvent.OpenLink ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
    }
}
