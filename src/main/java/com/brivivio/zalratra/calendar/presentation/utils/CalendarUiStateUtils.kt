package com.brivivio.zalratra.calendar.presentation.utils

import com.brivivio.zalratra.calendar.presentation.CalendarDay
import com.brivivio.zalratra.calendar.presentation.CalendarDayHeader
import com.brivivio.zalratra.calendar.presentation.CalendarItemUiState
import com.brivivio.zalratra.calendar.presentation.CalendarLazyColumnItem

import java.time.DayOfWeek

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * Matches headers and items alike. When no entry falls on the day, -1 is coerced to 0, so a
 * missing day or an empty list scrolls to the top.
 */
fun <T> List<CalendarLazyColumnItem<T>>.calculateDayIndex(day: LocalDate) = this
    .indexOfFirst {
        when (it) {
            is CalendarLazyColumnItem.Header -> it.header.date == day
            is CalendarLazyColumnItem.Item -> it.item.date == day
        }
    }
    .coerceAtLeast(0)

/**
 * Generates a user-visible "loading" state for a calendar UI, representing a range of days around
 * a reference date.
 *
 * This function creates a list of [CalendarDay] items, each containing a [CalendarDayHeader] and a
 * list of [CalendarItemUiState.Loading] items. The range of days starts 10 days before the
 * [referenceDate] and ends 28 days after it.
 *
 * The generated range of days is further constrained by a minimum allowed date
 * ([earliestAllowedDate]) and a maximum allowed date ([latestAllowedDate]).
 *
 * @param T The type of the data items in the calendar.
 * @param referenceDate The reference date for the calendar view.
 * @param earliestAllowedDate The minimum date allowed in the calendar range.
 * @param latestAllowedDate The maximum date allowed in the calendar range.
 * @return A list of [CalendarDay] objects representing the calendar view's loading state,
 *   constrained by [earliestAllowedDate] and [latestAllowedDate].
 */
fun <T> createInitialLoadingState(
    referenceDate: LocalDate,
    earliestAllowedDate: LocalDate,
    latestAllowedDate: LocalDate,
): MutableList<CalendarDay<T>> {
    // The window runs from 10 days before the reference date to 28 days after it (20 plus 8),
    // clamped to the allowed bounds. Unclamped, that is 39 days inclusive.
    val newStartDate = referenceDate.calculateStartDate().coerceAtLeast(earliestAllowedDate)
    val newEndDate = referenceDate.calculateEndDate().plus(DatePeriod(days = 8)).coerceAtMost(latestAllowedDate)

    val newDays: MutableList<CalendarDay<T>> = mutableListOf()
    var newTempDate = newStartDate

    // The end date is inclusive. If clamping leaves the start after the end, no days are added and
    // an empty list is returned.
    while (newTempDate <= newEndDate) {
        newDays.add(
            CalendarDay<T>(
                header = CalendarDayHeader(newTempDate),
                items = listOf(CalendarItemUiState.Loading(newTempDate)),
            )
        )

        newTempDate = newTempDate.plus(1, DateTimeUnit.DAY)
    }

    return newDays
}

val MAX_FUTURE_RANGE = DatePeriod(years = 1)
val MAX_PAST_RANGE = DatePeriod(years = 2)
val DEFAULT_WEEK_START_DAY = DayOfWeek.SUNDAY

internal fun LocalDate.calculateStartDate(): LocalDate {
    return this.minus(10, DateTimeUnit.DAY)
}

internal fun LocalDate.calculateEndDate(): LocalDate {
    return this.plus(20, DateTimeUnit.DAY)
}
