/*
 * Immutable data describing one calendar event in full, with each attendee's response and an
 * optional recurrence; any nullable field may simply be absent.
 */
package com.brivivio.zalratra.calendar.domain.model

data class EventDetail(
    val id: String,
    val title: String,
    val rsvpEnabled: Boolean,
    val allDay: Boolean,
    val attendees: List<Attendee>,
    val recurrence: Recurrence?,
    val onlineMeetingLink: String?,
    val location: String?,
    val description: String?,
    val hostName: String?,
    val categoryId: String?,
    val primaryCalendarId: String?,
) {
    data class Attendee(val personId: String, val response: Response) {
        enum class Response {
            Accepted,
            Tentative,
            Declined,
            Unknown,
        }
    }

    /**
     * Keeps the recurrence rules as an ordered list of raw strings, with an optional summary that
     * may be null.
     */
    data class Recurrence(val ruleSet: List<String>, val summary: String?)
}
