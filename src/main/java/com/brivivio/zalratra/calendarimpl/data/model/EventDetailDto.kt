package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

/**
 * Only id and title are non-null; a JSON null in either fails decoding the whole event.
 */
@Serializable
data class EventDetailDto(
    val id: String,
    val title: String,
    val recurrence: RecurrenceDto?,
    val rsvpEnabled: Boolean?,
    val allDay: Boolean?,
    val onlineMeetingLink: String?,
    val location: String?,
    val description: String?,
    val hostName: String?,
    val attendees: List<AttendeeDto>?,
    val categoryId: String?,
    val primaryCalendarId: String?,
)
