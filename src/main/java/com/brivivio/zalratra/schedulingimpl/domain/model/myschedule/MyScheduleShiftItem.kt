/*
 * Describes one schedule entry as a calendar item. Its id and start date fulfil CalendarItem,
 * while the type, a time range on that date, and optional duration, position, cost centers and
 * status add the details.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.myschedule

import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import com.brivivio.zalratra.schedulingimpl.domain.model.Status
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Data class equality and copy cover all eight fields.
 */
data class MyScheduleShiftItem(
    override val id: String,
    val type: MyScheduleShiftItemType,
    override val startDate: LocalDate,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration?,
    val position: JobPosition?,
    val costCenters: List<CostCenter>?,
    val status: Status?,
) : CalendarItem
