package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.TemporalAmount
import java.util.Locale

/**
 * A remembered [String] that represents the header text for a given [LocalDate].
 *
 * @param selectedDate The given [LocalDate].
 */
@Composable
internal fun rememberHeaderText(selectedDate: LocalDate): String {
    return remember(selectedDate) {
        "${selectedDate.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${selectedDate.year}"
    }
}

/**
 * Remembers the appropriate initial week page index for the `Week` mode.
 *
 * @param initialSelectedDate The date that should be visible and active initially.
 * @param veryStartDayForWeeks The starting day for the week calculation range.
 * @param firstDayOfWeek The user's defined first day of the week.
 * @param totalWeeks The total number of weeks available for navigation.
 * @return The correctly calculated initial page index for the pager.
 */
@Composable
internal fun rememberInitialWeekPage(
    initialSelectedDate: LocalDate,
    veryStartDayForWeeks: LocalDate,
    firstDayOfWeek: DayOfWeek,
    totalWeeks: Int,
): Int {
    return remember(initialSelectedDate, veryStartDayForWeeks, firstDayOfWeek, totalWeeks) {
        // Aligns the date to its week start, e.g. a Thursday to the Monday before when Monday is
        // first, so the week count below is exact.
        val firstDayOfInitialWeek = initialSelectedDate.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
        // Out-of-range dates land on the first or last page; the bound is kept at least 0 because
        // coerceIn throws when max < min, as with totalWeeks 0.
        val pageIndex = ChronoUnit.WEEKS.between(veryStartDayForWeeks, firstDayOfInitialWeek)
                .toInt()
            .coerceIn(0, (totalWeeks - 1).coerceAtLeast(0))

        pageIndex
    }
}

/**
 * A remembered [LocalDate] that represents the calendar's start date based on [today] and a
 * relative [amount].
 *
 * @param today The current day.
 * @param amount The relative amount to determine the calendar's start date.
 */
@Composable
internal fun rememberCalendarStartDate(today: LocalDate, amount: TemporalAmount): LocalDate {
    return remember(today, amount) {
        // A time-based amount such as Duration throws here, since LocalDate has no time fields.
        today.minus(amount)
    }
}

/**
 * A remembered [LocalDate] that represents the calendar's end date based on [today] and a
 * relative [amount].
 *
 * @param today The current day.
 * @param amount The relative amount to determine the calendar's end date.
 */
@Composable
internal fun rememberCalendarEndDate(today: LocalDate, amount: TemporalAmount): LocalDate {
    return remember(today, amount) {
        today.plus(amount)
    }
}

/**
 * A remembered [Int] that represents the total number of months between [veryStartMonthForMonths]
 * and the [YearMonth] of [absoluteCalendarEndDate].
 *
 * @param veryStartMonthForMonths The starting month for the calculation.
 * @param absoluteCalendarEndDate The absolute end date of the calendar.
 */
@Composable
internal fun rememberTotalMonths(veryStartMonthForMonths: YearMonth, absoluteCalendarEndDate: LocalDate): Int {
    // Start January and an end date in March of that year give 2 + 1 = 3 pages; an earlier end
    // month gives 0 or less.
    return remember(veryStartMonthForMonths, absoluteCalendarEndDate) {
        // Calculate the total number of months from the calculated start to the end.
        // +1 to make the range inclusive.
        (
                ChronoUnit.MONTHS.between(
                    veryStartMonthForMonths,
                    YearMonth.from(absoluteCalendarEndDate),
                ) + 1
        ).toInt()
    }
}

/**
 * A remembered [LocalDate] that represents the start date for the calendar's weeks: the
 * [firstDayOfWeek] on or before the first day of the month that contains [startDate].
 *
 * @param startDate The original start date of the calendar.
 * @param firstDayOfWeek The first day of the week to align to.
 */
@Composable
internal fun rememberStartDayForWeeks(
    startDate: LocalDate,
    firstDayOfWeek: DayOfWeek,
): LocalDate {
    return remember(startDate, firstDayOfWeek) {
        calculateStartDayForWeeks(
            startDate = startDate,
            firstDayOfWeek = firstDayOfWeek,
        )
    }
}

internal fun calculateStartDayForWeeks(
    startDate: LocalDate,
    firstDayOfWeek: DayOfWeek,
): LocalDate {
    // Starting from the 1st shows the whole first month; if it is a Wednesday and Monday is first,
    // the result is two days earlier.
    val firstDayOfMonthOfStartDate = startDate.withDayOfMonth(1)
    return firstDayOfMonthOfStartDate.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
}

/**
 * Remembers the appropriate initial month page index for the `Month` mode.
 *
 * @param initialSelectedDate The date that should be visible and active initially.
 * @param startMonthForMonths The starting month for the calendar's month-by-month view.
 * @param totalMonths The total number of months available for navigation.
 * @return The correctly calculated initial page index for the pager.
 */
@Composable
internal fun rememberInitialMonthPage(
    initialSelectedDate: LocalDate,
    startMonthForMonths: YearMonth,
    totalMonths: Int,
): Int {
    return remember(initialSelectedDate, startMonthForMonths, totalMonths) {
        val yearMonthOfInitialSelectedDate = YearMonth.from(initialSelectedDate)
        // Clamped like the week page, so totalMonths of 0 still gives page 0.
        val pageIndex = ChronoUnit.MONTHS.between(startMonthForMonths, yearMonthOfInitialSelectedDate)
                .toInt()
            .coerceIn(0, (totalMonths - 1).coerceAtLeast(0))

        pageIndex
    }
}

/**
 * Remembers the total number of weeks to be displayed in the calendar.
 *
 * @param startDate The very first day to be displayed.
 * @param endDate The absolute end date for the calendar.
 * @param firstDayOfWeek The user's defined first day of the week.
 * @return The correctly calculated total number of weeks for the pager.
 */
@Composable
internal fun rememberTotalWeeks(
    startDate: LocalDate,
    endDate: LocalDate,
    firstDayOfWeek: DayOfWeek,
): Int {
    return remember(startDate, endDate, firstDayOfWeek) {
        // The day right before firstDayOfWeek, i.e. the last day of the week.
        val targetLastDayOfWeek = DayOfWeek.of(((firstDayOfWeek.value + 5) % 7) + 1)
        // Monday first: (1 + 5) % 7 + 1 = 7, Sunday; Sunday first: 6, Saturday. Moving endDate to
        // that day includes its whole week.
        val endOfCalendarWeek = endDate.with(TemporalAdjusters.nextOrSame(targetLastDayOfWeek))
        // WEEKS.between drops partial weeks, so a week start to the end of the next week is 13
        // days, 1 week, and +1 makes 2 pages.
        ChronoUnit.WEEKS.between(startDate, endOfCalendarWeek).toInt() + 1
    }
}

/**
 * Extension function to standardize date range checking.
 *
 * @param start The start of the valid date range (inclusive).
 * @param end The end of the valid date range (inclusive).
 * @return True if the date is within the inclusive range, false otherwise.
 */
internal fun LocalDate.isDateWithinRange(start: LocalDate, end: LocalDate): Boolean {
    // Both ends are inclusive; if start is after end, no date matches.
    return !this.isBefore(start) && !this.isAfter(end)
}
