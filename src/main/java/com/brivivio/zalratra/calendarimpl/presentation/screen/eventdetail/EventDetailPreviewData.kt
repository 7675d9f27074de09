/*
 * Supplies a fixed, fully filled Loaded state for the event detail screen, with sample text,
 * participation counts and colours. The loading shimmer content passes this state to LoadedContent
 * with no-op callbacks, so the shimmer sits over a complete layout. The state has one item of each
 * shown InfoItem kind, and the header and eventRange share PreviewData.dateTime1.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionUiState
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

@IgnoreByKover
internal object EventDetailPreviewData {

    /**
     * Declared as a getter, not a stored value, so each read builds a new Loaded object with new
     * lists. For example, the shimmer lambda gets a fresh copy each time it runs. showRsvpError is
     * false, and the participation counts are fixed at 15 accepted, 8 tentative and 1 declined.
     */
    val loadedUiState: EventDetailStateHandler.UiState.Loaded
        get() = EventDetailStateHandler.UiState.Loaded(
            infoItems = listOf(
                InfoItem.Recurrence(
                    text = UiText.DynamicString("Every weekday"),
                ),
                InfoItem.Rsvp(
                    userAttendanceResponse = EventDetailStateHandler.AttendanceResponseUiState.Accepted,
                ),
                InfoItem.Host(
                    text = UiText.DynamicString("Host: Robin"),
                ),
                InfoItem.Place(
                    text = UiText.DynamicString("Chicago Office, IL"),
                ),
                InfoItem.Link(
                    url = "www.zoom.com",
                ),
                InfoItem.Description(
                    note = "Your place to ask questions",
                ),
                InfoItem.Category(
                    colorAliasUiState = ColorAliasUiState.Blue,
                    text = UiText.DynamicString("Event"),
                ),
            ),
            participationItems = listOf(
                InfoItem.ParticipationInfoItem.Accepted(
                    count = 15,
                ),
                InfoItem.ParticipationInfoItem.Tentative(
                    count = 8,
                ),
                InfoItem.ParticipationInfoItem.Declined(
                    count = 1,
                ),
            ),
            headerDataUiState = HeaderSectionUiState(
                title = UiText.DynamicString("Bi-Weekly Executive Q&A"),
                eventDate = "Tuesday, Oct 27",
                dateTimeRange = PreviewData.dateTime1,
                colorAlias = ColorAliasUiState.Unknown,
                isAllDay = false,
            ),
            showRsvpError = false,
            eventRange = PreviewData.dateTime1,
        )
}
