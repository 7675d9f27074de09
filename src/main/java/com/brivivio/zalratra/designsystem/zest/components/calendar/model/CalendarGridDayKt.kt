/*
 * Builds the list of days for a month grid, padded with days from neighbouring months so that it
 * holds whole weeks only.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.model

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal fun generateCalendarGridDays(
    yearMonth: YearMonth,
    today: LocalDate,
    selectedDate: LocalDate,
    firstDayOfWeek: DayOfWeek,
    dayIndicators: ImmutableList<DayIndicator>,
): List<CalendarGridDay> {
    // Moves back from the 1st to the nearest firstDayOfWeek; with a Monday start and the 1st on a
    // Wednesday, the grid starts two days earlier.
    val start = yearMonth.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
    // plus(6) wraps around the week, so Monday gives Sunday and the grid ends on its last weekday.
    val end = yearMonth.atEndOfMonth().with(TemporalAdjusters.nextOrSame(firstDayOfWeek.plus(6)))

    // The range includes both ends, so the grid has 28, 35 or 42 cells.
    return (0..ChronoUnit.DAYS.between(start, end)).map { offset ->
        val date = start.plusDays(offset)
        var isSelected = date == selectedDate

        CalendarGridDay(
            date = date,
            isCurrentMonth = YearMonth.from(date) == yearMonth,
            isToday = date == today,
            isSelected = isSelected,
            indicators = dayIndicators
                .firstOrNull { it.date == date }
                ?.dots.orEmpty()
                .toImmutableList(),
        )
    }
}
