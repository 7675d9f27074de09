/*
 * Keeps a monthly pager and a weekly pager in step with a selected date, and turns pager positions
 * back into dates. Going from date to page, a page index is the number of whole months or weeks
 * between a start anchor and the target, clamped to 0..total-1, and the pager is then scrolled
 * there. Going from page to date, the current page is mapped to its first day and reported through
 * a callback. Every function reads the same anchors (start month, first week's start day) and the
 * same first day of week, so callers must pass consistent values.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.brivivio.zalratra.designsystem.zest.components.calendar.day.isEnabled
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarDisplayMode
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayAvailabilityRule
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.VisibleDatesRange
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Scrolls the pager for the newly chosen mode to the page that matches the selection, and suspends
 * until that pager shows the target page with no scroll running.
 */
suspend fun handleDisplayModeChange(
    currentDisplayMode: CalendarDisplayMode,
    startDateForWeeks: LocalDate,
    weeklyPagerState: PagerState,
    startMonthForMonths: YearMonth,
    totalMonths: Int,
    monthlyPagerState: PagerState,
    selectedDate: LocalDate,
    firstDayOfWeekSetting: DayOfWeek,
    totalWeeks: Int // For coercing week page index
) {
    when (currentDisplayMode) {
        CalendarDisplayMode.Month -> {
            val targetMonth = YearMonth.from(selectedDate)
            // Example: start 2024-01 and selection 2024-03-15 give page 2; a date before the start
            // gives a negative count, clamped to 0; totalMonths of 0 gives the range 0..0.
            val targetPageIndex = ChronoUnit.MONTHS.between(startMonthForMonths, targetMonth).toInt()
                .coerceIn(0, (totalMonths - 1).coerceAtLeast(0)) // Use totalMonths for coercion

            if (monthlyPagerState.currentPage != targetPageIndex) {
                monthlyPagerState.scrollToPage(targetPageIndex)
                // The caller resumes only after the pager has settled; if the pager is already on
                // the target page, there is no scroll and no wait.
                snapshotFlow { monthlyPagerState.currentPage to monthlyPagerState.isScrollInProgress }
                    .first { (currentPage, isScrolling) -> currentPage == targetPageIndex && !isScrolling }
            }
        }

        CalendarDisplayMode.Week -> {
            // Week mode works from the month the monthly pager is showing. The selected date is
            // used only if it falls in that month; otherwise the first day of that month is used.
            val currentPageMonthForWeekContext = startMonthForMonths.plusMonths(monthlyPagerState.currentPage.toLong())
            val dateForWeekContext = if (YearMonth.from(selectedDate) == currentPageMonthForWeekContext) {
                selectedDate
            } else {
                currentPageMonthForWeekContext.atDay(1)
            }
            // Example with Monday as first day: Thursday 2024-05-16 moves back to Monday
            // 2024-05-13, and the index counts whole weeks from startDateForWeeks.
            val targetWeekStart = dateForWeekContext.with(TemporalAdjusters.previousOrSame(firstDayOfWeekSetting))
            val targetPageIndex = ChronoUnit.WEEKS.between(startDateForWeeks, targetWeekStart).toInt()
                .coerceIn(0, (totalWeeks - 1).coerceAtLeast(0)) // Use totalWeeks for coercion

            if (weeklyPagerState.currentPage != targetPageIndex) {
                weeklyPagerState.scrollToPage(targetPageIndex)
                snapshotFlow { weeklyPagerState.currentPage to weeklyPagerState.isScrollInProgress }
                    .first { (currentPage, isScrolling) -> currentPage == targetPageIndex && !isScrolling }
            }
        }
    }
}

/**
 * Scrolls both pagers to the selection whatever the display mode, so each one stays aligned with
 * the selected date.
 */
suspend fun handleSelectedDate(
    startMonthForMonths: YearMonth,
    selectedDate: LocalDate,
    totalMonths: Int,
    veryStartDayForWeeks: LocalDate,
    firstDayOfWeekSetting: DayOfWeek,
    monthlyPagerState: PagerState,
    weeklyPagerState: PagerState,
    totalWeeks: Int,
    ) {
    val targetMonthPageIndex = ChronoUnit.MONTHS.between(startMonthForMonths, YearMonth.from(selectedDate)).toInt()
        .coerceIn(0, (totalMonths - 1).coerceAtLeast(0))
    val targetWeekStart = selectedDate.with(TemporalAdjusters.previousOrSame(firstDayOfWeekSetting))
    val targetWeekPageIndex = ChronoUnit.WEEKS.between(veryStartDayForWeeks, targetWeekStart).toInt()
        .coerceIn(0, (totalWeeks - 1).coerceAtLeast(0))

    // coroutineScope returns only when both launched scrolls finish, and a failure in one cancels
    // the other.
    coroutineScope { // Launch these concurrently
        launch { monthlyPagerState.scrollToPage(targetMonthPageIndex) }
        launch { weeklyPagerState.scrollToPage(targetWeekPageIndex) }
    }
}

/**
 * Pure computation, and neither page index is clamped here.
 */
fun calculateVisibleRange(
    displayMode: CalendarDisplayMode,
    monthPage: Int,
    weekPage: Int,
    veryStartMonthForMonths: YearMonth,
    veryStartDayForWeeks: LocalDate,
    firstDayOfWeek: DayOfWeek
): VisibleDatesRange {
    val currentWeekStartDate = veryStartDayForWeeks.plusWeeks(weekPage.toLong())
    val monthOfInterest = when (displayMode) {
        CalendarDisplayMode.Month -> veryStartMonthForMonths.plusMonths(monthPage.toLong())
        // A week belongs to the month of its fourth day, which holds at least four of its seven
        // days. Example: a week starting Monday 2024-04-29 reaches May 2, so it counts as May.
        CalendarDisplayMode.Week -> YearMonth.from(currentWeekStartDate.plusDays(3))
    }

    // Pads the month out to whole weeks. With Monday first, May 2024 runs from Monday Apr 29 to
    // Sunday Jun 2, since minus(1) on Monday gives Sunday.
    val firstDayOfCWeek =
        monthOfInterest.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
    val lastDayOfCWeek = monthOfInterest.atEndOfMonth()
        .with(TemporalAdjusters.nextOrSame(firstDayOfWeek.minus(1)))
    val montHRange = firstDayOfCWeek..lastDayOfCWeek

    val range = when (displayMode) {
        CalendarDisplayMode.Month -> montHRange
        CalendarDisplayMode.Week -> currentWeekStartDate..currentWeekStartDate.plusDays(6)
    }
    return VisibleDatesRange(
        visibleRange = range,
        monthRange = montHRange,
        displayMode = displayMode,

        )
}


/**
 * Uses only the page index. The callback fires exactly once, with the page's first day (the 1st of
 * the month, or the week's start) or with its clamped substitute.
 */
fun handlePageChange(
    currentPagerState: PagerState,
    currentDisplayMode: CalendarDisplayMode,
    veryStartMonth: YearMonth,
    veryStartDayForWeeks: LocalDate,
    dayAvailabilityRule: DayAvailabilityRule,
    calendarStartDate: LocalDate,
    calendarEndDate: LocalDate,
    updateSelectedDate: (LocalDate) -> Unit
) {
    val pageIndex = currentPagerState.currentPage
    val potentialSelectedDate = when (currentDisplayMode) {
        CalendarDisplayMode.Month -> {
            veryStartMonth.plusMonths(pageIndex.toLong()).atDay(1)
        }

        CalendarDisplayMode.Week -> veryStartDayForWeeks.plusWeeks(pageIndex.toLong())
    }

    // Check if the first day of the new page is enabled

    if (dayAvailabilityRule.isEnabled(
            potentialSelectedDate,
            calendarStartDate,
            calendarEndDate
        )
    ) {
        updateSelectedDate(potentialSelectedDate)
    } else {
        // The fallback is the reference date clamped into start..end; the availability rule is not
        // checked again.
        val closestDate = findClosestEnabledDate(
            referenceDate = potentialSelectedDate,
            calendarStartDate = calendarStartDate,
            calendarEndDate = calendarEndDate,
        )
        updateSelectedDate(closestDate)
    }
}

/**
 * coerceIn works through LocalDate's Comparable and throws IllegalArgumentException when
 * calendarStartDate is after calendarEndDate.
 */
fun findClosestEnabledDate(
    referenceDate: LocalDate,
    calendarStartDate: LocalDate,
    calendarEndDate: LocalDate,
): LocalDate {
    // Ensures the date is within the calendar's min/max bounds.
    return referenceDate.coerceIn(calendarStartDate, calendarEndDate)
}
