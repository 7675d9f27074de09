/*
 * Describes one open shift as a calendar entry, meeting CalendarItem through its id and start
 * date, plus the shift type, time window, duration, position, cost centers, status and count of
 * openings.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.availableshifts

import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.schedulingimpl.domain.model.CostCenter
import com.brivivio.zalratra.schedulingimpl.domain.model.JobPosition
import com.brivivio.zalratra.schedulingimpl.domain.model.Status
import com.brivivio.zalratra.schedulingimpl.domain.model.myschedule.MyScheduleShiftItemType
import kotlin.ranges.ClosedRange
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The time range is closed, so both ends count as inside it; every field after it is nullable, so
 * readers must handle missing values.
 */
data class AvailableShiftItem(
    override val id: String,
    val type: MyScheduleShiftItemType,
    override val startDate: LocalDate,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration?,
    val position: JobPosition?,
    val costCenters: List<CostCenter>?,
    val status: Status?,
    val availableShiftCount: Int?
) : CalendarItem
