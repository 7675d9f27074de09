/*
 * Represents a time-off request as a calendar item, with its request type, time span and review
 * status.
 */
package com.brivivio.zalratra.calendar.domain.model

import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

data class TimeOffItem(
    override val id: String,
    val requestType: String,
    val dateTimeRange: ClosedRange<LocalDateTime>,
    val status: Status,
) : CalendarItem {
    /**
     * Set from the range start, so a request covering several days reports only its first date.
     */
    override val startDate: LocalDate = dateTimeRange.start.date

    enum class Status {
        /**
         * Unknown lets callers hold statuses outside the other named values.
         */
        Pending, Approved, Denied, Cancelled, Taken, Partial, Unknown
    }
}
