package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionUiState
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState

/**
 * Preview-only sample state, excluded from Kover coverage.
 */
@IgnoreByKover
internal object EventDetailPreviewData {

    /**
     * A custom getter, so every read builds a new Loaded instance rather than sharing one. The
     * sample holds one info item of each kind listed (recurrence, RSVP, host, place, link,
     * description, category) and non-zero counts for all three participation groups (15 accepted,
     * 8 tentative, 1 declined). The header event date and currentDate both use
     * PreviewData.dateTime1.
     */
    val loadedUiState: EventDetailStateHandler.UiState.Loaded
        get() = EventDetailStateHandler.UiState.Loaded(
            infoList = listOf(
                InfoItem.Recurrence(
                    content = UiText.DynamicString("Every weekday"),
                ),
                InfoItem.Rsvp(
                    attendanceResponseUiState = EventDetailStateHandler.AttendanceResponseUiState.Accepted,
                ),
                InfoItem.Host(
                    content = UiText.DynamicString("Host: Robin"),
                ),
                InfoItem.Place(
                    content = UiText.DynamicString("Chicago Office, IL"),
                ),
                InfoItem.Link(
                    url = "www.zoom.com",
                ),
                InfoItem.Description(
                    content = "Your place to ask questions",
                ),
                InfoItem.Category(
                    category = ColorAliasUiState.Blue,
                    name = UiText.DynamicString("Event"),
                ),
            ),
            participationList = listOf(
                InfoItem.ParticipationInfoItem.Accepted(
                    participationCount = 15,
                ),
                InfoItem.ParticipationInfoItem.Tentative(
                    participationCount = 8,
                ),
                InfoItem.ParticipationInfoItem.Declined(
                    participationCount = 1,
                ),
            ),
            headerSectionState = HeaderSectionUiState(
                eventTitle = UiText.DynamicString("Bi-Weekly Executive Q&A"),
                formattedDate = "Tuesday, Oct 27",
                eventDate = PreviewData.dateTime1,
                category = ColorAliasUiState.Unknown,
                isNoteIconVisible = false,
            ),
            isEventFromPm = false,
            currentDate = PreviewData.dateTime1,
        )
}
