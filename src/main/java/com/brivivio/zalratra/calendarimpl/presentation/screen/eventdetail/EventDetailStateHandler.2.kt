package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import com.brivivio.zalratra.calendar.domain.model.EventDetail

/**
 * Unknown has no UI state and maps to null, so an attendee without a known response shows none.
 */
private fun EventDetail.Attendee.Response.toUi(): EventDetailStateHandler.AttendanceResponseUiState? {
    return when (this) {
        EventDetail.Attendee.Response.Accepted -> EventDetailStateHandler.AttendanceResponseUiState.Accepted
        EventDetail.Attendee.Response.Tentative -> EventDetailStateHandler.AttendanceResponseUiState.Tentative
        EventDetail.Attendee.Response.Declined -> EventDetailStateHandler.AttendanceResponseUiState.Declined
        EventDetail.Attendee.Response.Unknown -> null
    }
}
