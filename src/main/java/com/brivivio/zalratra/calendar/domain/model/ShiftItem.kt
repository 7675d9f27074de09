/*
 * Represents a scheduled shift as a calendar item, with its assignee, breaks and cost centers; its
 * calendar date comes from its time range.
 */
package com.brivivio.zalratra.calendar.domain.model

import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

data class ShiftItem(
    override val id: String,
    val position: String,
    val note: String,
    val assignedTo: AssignedTo,
    val breaks: List<Break>,
    val costCenters: List<CostCenter>,
    val dateTimeRange: ClosedRange<LocalDateTime>
) : CalendarItem {
    /**
     * Set from the range start when the object is built, so a shift running 22:00 to 06:00 next
     * day has the earlier date.
     */
    override val startDate: LocalDate = dateTimeRange.start.date
}
