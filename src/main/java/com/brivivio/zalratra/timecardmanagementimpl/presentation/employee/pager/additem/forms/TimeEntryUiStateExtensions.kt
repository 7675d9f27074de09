/*
 * Turns a filled-in time entry form into domain MultipleTimeEntriesItem values, shaped by the
 * chosen submission view: a start/end work segment with an optional lunch segment, a start plus a
 * duration, or a duration alone. A missing date or a missing required time yields null instead of
 * a partial list. The private helper moves an end time that is earlier than its start onto the
 * next day, so overnight spans end after they begin.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.SegmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.MultipleTimeEntriesItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atDate
import kotlinx.datetime.atTime
import kotlinx.datetime.plus

/**
 * Returns null when the date is unset, when no submission view is chosen, or when the view's
 * required start or end time is unset.
 */
internal fun FormUiState.TimeEntryUiState.getMultipleTimeEntriesItems(): List<MultipleTimeEntriesItem>? {
    val date = date.value ?: return null

    return when (timeCardSubmissionView) {
        TimeCardSubmissionView.StartTimeEndTime, TimeCardSubmissionView.StartTimeEndTimeLunch -> {
            val startTime = time.value ?: return null
            val endTime = endTime.value ?: return null
            val startDateTime = date.atTime(startTime)
            val endDateTime = date.adjustEndDateTime(startTime, endTime)
            buildList<MultipleTimeEntriesItem> {
                add(
                    MultipleTimeEntriesItem(
                        from = startDateTime,
                        to = endDateTime,
                        duration = null,
                        type = if (typeSelectionSegment.value.selected == SegmentType.WorkWithLunch) {
                            // A WorkWithLunch selection is stored as a plain Work segment. Its
                            // lunch, when present, is added as a separate Lunch item below.
                            SegmentType.Work
                        } else {
                            typeSelectionSegment.value.selected
                        },
                    ),
                )

                val lunchStart = startLunch.value
                val lunchEnd = endLunch.value

                // Lunch is emitted only in the lunch view and only when both lunch times are set.
                // Otherwise the list holds just the work segment.
                if (timeCardSubmissionView == TimeCardSubmissionView.StartTimeEndTimeLunch && lunchStart != null && lunchEnd != null) {
                    // For an overnight shift from 22:00 to 06:00, a lunch starting at 02:00 is
                    // earlier than 22:00, so it falls on the next day. A lunch starting at 23:30
                    // stays on the shift's date, and its end can still roll over through
                    // adjustEndDateTime.
                    val lunchDate = if (startTime > endTime && lunchStart < startTime) {
                        date.plus(1, DateTimeUnit.DAY)
                    } else {
                        date
                    }
                    add(
                        MultipleTimeEntriesItem(
                            from = lunchStart.atDate(lunchDate),
                            to = lunchDate.adjustEndDateTime(
                                lunchStart,
                                lunchEnd,
                            ),
                            duration = null,
                            type = SegmentType.Lunch,
                        ),
                    )
                }
            }
        }

        // No end time is computed here. The span is given by the duration, which is passed through
        // even when it is null.
        TimeCardSubmissionView.StartTimeDuration -> {
            val startTime = time.value ?: return null
            listOf(
                MultipleTimeEntriesItem(
                    from = startTime.atDate(date),
                    to = null,
                    duration = duration.value,
                    type = SegmentType.Work,
                ),
            )
        }

        // With no start time, the entry is anchored at midnight of the selected date.
        TimeCardSubmissionView.DurationOnly -> {
            listOf(
                MultipleTimeEntriesItem(
                    from = date.atTime(LocalTime(0, 0)),
                    to = null,
                    duration = duration.value,
                    type = SegmentType.Work,
                ),
            )
        }

        null -> null
    }
}

/**
 * Builds the end date-time for a start/end pair. For example, 22:00 to 06:00 on day D gives 06:00
 * on D+1. Equal times do not count as overnight, so 08:00 to 08:00 stays on D with zero length.
 */
private fun LocalDate.adjustEndDateTime(
    startTime: LocalTime,
    endTime: LocalTime,
): LocalDateTime {
    val isOvernightPunch = startTime > endTime
    val endDate = if (isOvernightPunch) {
        // Increase end datetime by a day to support time-card entries spanning two days
        this.plus(1, DateTimeUnit.DAY)
    } else {
        this
    }

    return endTime.atDate(endDate)
}
