/*
 * Holds one calendar item in serialized form, keeping dates as raw strings and nesting its
 * instances as CalendarInstanceDto entries.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default settings decoding fails when any key is absent.
 */
@Serializable
data class CalendarItemDto(
    val id: String,
    val calendarIds: List<String>,
    val primaryCalendarId: String,
    val title: String,
    val startDate: String,
    val timezoneId: String?,
    val endDate: String,
    val allDay: Boolean,
    val editable: Boolean,
    val rsvpEnabled: Boolean?,
    val categoryId: String?,
    val instances: List<CalendarInstanceDto>
)
