package com.brivivio.zalratra.calendar.domain.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone

/**
 * An "event item" is not actually an event -- this is the parent event translated into
 * items that can be displayed by the calendar.
 */
data class EventItem(
    override val id: String,
    val parentEventId: String,
    val categoryId: String?,
    val title: String,
    val dateTimeRange: ClosedRange<LocalDateTime>,
    val timeZone: TimeZone,
    val parentDateTimeRange: ClosedRange<LocalDateTime>,
    val isAllDay: Boolean = false,
    val isMultiDay: Boolean = false,
) : CalendarItem {
    /**
     * This is the date of this item's own start, not the parent's. It is set once at construction
     * and does not use timeZone.
     */
    override val startDate: LocalDate = dateTimeRange.start.date
}
