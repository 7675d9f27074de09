package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.calendar.domain.model.CalendarItem
import com.brivivio.zalratra.calendar.domain.model.EventItem
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus

internal fun CalendarEventsDto.toDomain(): List<CalendarItem> {
    val systemTimeZone = TimeZone.currentSystemDefault()

    val events = (this.calendarItems.flatMap { itemDto ->
        buildList {
            // Items without instances use their own start and end dates; once instances exist,
            // only they produce events and the item's own dates are ignored.
            if (itemDto.instances.isEmpty()) {
                addAll(
                    createEventsForDateRange(
                        itemDto = itemDto,
                        dateTimeRange = parseDateTimeRange(
                            startDate = itemDto.startDate,
                            endDate = itemDto.endDate,
                            timeZone = systemTimeZone,
                        ),
                        timeZone = systemTimeZone,
                    )
                )
            }

            itemDto.instances.forEach { instance ->
                addAll(
                    createEventsForDateRange(
                        itemDto = itemDto,
                        dateTimeRange = instance.parseDateTimeRange(systemTimeZone),
                        timeZone = systemTimeZone,
                    )
                )
            }
        }
    }).sort()

    // Celebrations are ordered by title only, and here case-sensitively.
    val celebrations = this.celebrations.map { dto ->
        dto.toDomain()
    }.sortedBy { it.title }

    // Ordering uses only the time of day, so shifts on different dates interleave by clock time.
    val shifts = this.shifts.map { dto ->
        dto.toDomain()
    }.sortedBy { it.dateTimeRange.start.time }

    val timeOff = this.timeOffItems.map { dto ->
        dto.toDomain()
    }.sortedBy { it.dateTimeRange.start.time }

    // Groups are concatenated, not merged: celebrations, then calendar events, shifts and time
    // off, each keeping its own ordering.
    return celebrations + events + shifts + timeOff
}

/**
 * Iterates over a date range, creates an event for each day, and returns a flattened list.
 * It handles:
 * - A single-day event (returns a list with one item).
 * - A multi-day event (returns a list with multiple items).
 * - A timed event ending exactly at midnight, which gets no event for the day it ends on.
 */
private fun createEventsForDateRange(
    itemDto: CalendarItemDto,
    dateTimeRange: ClosedRange<LocalDateTime>,
    timeZone: TimeZone,
): List<EventItem> {
    val rangeStart = dateTimeRange.start
    val rangeEnd = dateTimeRange.endInclusive

    val startDate = rangeStart.date

    // For a timed (not all-day) event that ends at midnight, the effective end date is the day before
    // the end date, but never earlier than the start date.
    // This prevents an extra event being created for the day it ends.
    val effectiveEndDate =
        if (!itemDto.allDay && rangeEnd.time.isMidnight()) {
            maxOf(startDate, rangeEnd.date.minus(1, DateTimeUnit.DAY))
        } else {
            rangeEnd.date
        }

    if (startDate == effectiveEndDate) { // Path 1: Single-day event
        val singleDaryDateTimeRange = dateTimeRange
        return listOf(
            itemDto.toDomain(
                dateTimeRange = singleDaryDateTimeRange,
                timeZone = timeZone,
                parentDateTimeRange = dateTimeRange,
                isAllDay = itemDto.allDay,
                isMultiDay = false,
            )
        )
    }

    // Path 2: Multi-day event
    return buildList {
        traverseDays(
            startDate = startDate,
            endDate = effectiveEndDate
        ) { currentDate ->
            // Determine the start and end for the current day's event.
            val dayStart = calculateDayStart(currentDate, startDate, dateTimeRange)
            val dayEnd = calculateDayEnd(currentDate, effectiveEndDate, dateTimeRange)

            // Middle days span 00:00 to the next 00:00 and are flagged all-day. Example: Mon 22:00
            // to Wed 10:00 yields Mon 22:00–Tue 00:00, Tue 00:00–Wed 00:00 (all-day), then Wed
            // 00:00–10:00.
            val startedAndEndedAtMidnight = dayStart.time.isMidnight() && dayEnd.time.isMidnight()

            add(
                itemDto.toDomain(
                    dateTimeRange = dayStart..dayEnd,
                    timeZone = timeZone,
                    parentDateTimeRange = dateTimeRange,
                    isAllDay = startedAndEndedAtMidnight,
                    isMultiDay = true,
                )
            )
        }
    }
}

private inline fun traverseDays(startDate: LocalDate, endDate: LocalDate, action: (LocalDate) -> Unit) {
    var currentDate = startDate
    // The end date is inclusive; if it precedes the start date, action is never called.
    while (currentDate <= endDate) {
        action(currentDate)
        currentDate = currentDate.plus(1, DateTimeUnit.DAY)
    }
}

private fun calculateDayStart(
    currentDate: LocalDate,
    startDate: LocalDate,
    dateTimeRange: ClosedRange<LocalDateTime>,
): LocalDateTime {
    return if (currentDate == startDate) {
        dateTimeRange.start
    } else {
        LocalDateTime(currentDate, LocalTime(0, 0, 0))
    }
}

private fun calculateDayEnd(
    currentDate: LocalDate,
    effectiveEndDate: LocalDate,
    dateTimeRange: ClosedRange<LocalDateTime>,
): LocalDateTime {
    return if (currentDate == effectiveEndDate) {
        dateTimeRange.endInclusive
    } else {
        // Days before the last end at the next day's 00:00, which the midnight check on the day
        // range relies on.
        LocalDateTime(currentDate.plus(DatePeriod(days = 1)), LocalTime(0, 0, 0))
    }
}

private fun LocalTime.isMidnight(): Boolean {
    // Sub-second parts are ignored, so 00:00:00.5 still counts as midnight.
    return this.hour == 0 && this.minute == 0 && this.second == 0
}

internal fun List<EventItem>.sort(): List<EventItem> {
    return this.sortedWith { item1, item2 ->
        val isItem1AllDay = item1.isAllDay
        val isItem2AllDay = item2.isAllDay

        when {
            // Rule 1: All-day events take absolute precedence.
            isItem1AllDay && !isItem2AllDay -> -1
            !isItem1AllDay && isItem2AllDay -> 1

            // Rule 2: If both are all-day, sort by title only.
            isItem1AllDay && isItem2AllDay -> {
                // Lowercased so case does not affect order; equal titles return 0 and sortedWith
                // keeps their input order.
                item1.title.lowercase().compareTo(item2.title.lowercase())
            }

            // Rule 3: If both are timed events, sort by start time.
            else -> {
                val dateTimeComparison =
                    item1.dateTimeRange.start.compareTo(item2.dateTimeRange.start)

                // Equal starts fall back to the title, so the end time never affects the order.
                if (dateTimeComparison != 0) {
                    dateTimeComparison
                } else {
                    // Rule 4: If start times are equal, break the tie with the title.
                    item1.title.lowercase().compareTo(item2.title.lowercase())
                }
            }
        }
    }
}
