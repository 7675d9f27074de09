/*
 * Builds one calendar page as a seven-column grid of days, showing either a whole month or a
 * single week depending on the display mode. CalendarPageContent gets its CalendarGridDay list
 * from rememberDays and lays each entry out in a lazy grid. The day availability rule, together
 * with the calendar start and end dates, decides for each cell whether it is enabled. Clicks on a
 * day go straight to onDayClick.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.month

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.calendar.day.Day
import com.brivivio.zalratra.designsystem.zest.components.calendar.day.isEnabled
import com.brivivio.zalratra.designsystem.zest.components.calendar.isDateWithinRange
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarDisplayMode
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarGridDay
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayAvailabilityRule
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayIndicator
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.generateCalendarGridDays
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Composable
internal fun CalendarPageContent(
    displayMode: CalendarDisplayMode,
    pageDateReference: LocalDate,
    today: LocalDate,
    selectedDate: LocalDate,
    firstDayOfWeek: DayOfWeek,
    dayAvailabilityRule: DayAvailabilityRule,
    dayIndicators: ImmutableList<DayIndicator>,
    calendarStartDate: LocalDate,
    calendarEndDate: LocalDate,
    onDayClick: (LocalDate) -> Unit,
) {
    // The list is rebuilt only when one of these six inputs changes; the start and end dates and
    // the availability rule are left out because they only affect each cell's enabled state.
    val days = rememberDays(
        displayMode,
        pageDateReference,
        selectedDate,
        today,
        firstDayOfWeek,
        dayIndicators,
    )

    // Seven fixed columns map one column to each weekday, so the day list has to begin on
    // firstDayOfWeek for the weekdays to line up.
    LazyVerticalGrid(
        columns = GridCells.Fixed(7),
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // The epoch day gives each date a stable key, and lazy grid keys must be unique, so the
        // day list must not repeat a date.
        items(
            items = days,
            key = { it.date.toEpochDay() },
        ) { day ->
            Box(
                modifier = Modifier.padding(bottom = spacing.space_xs),
                contentAlignment = Alignment.Center,
            ) {
                // The enabled state is worked out per cell during composition from the rule and
                // the calendar bounds.
                Day(
                    day = day,
                    enabled = dayAvailabilityRule.isEnabled(
                        date = day.date,
                        calendarStartDate = calendarStartDate,
                        calendarEndDate = calendarEndDate,
                    ),
                    onDayClick = onDayClick,
                )
            }
        }
    }
}

@Composable
private fun rememberDays(
    displayMode: CalendarDisplayMode,
    pageDateReference: LocalDate,
    selectedDate: LocalDate,
    today: LocalDate,
    firstDayOfWeek: DayOfWeek,
    dayIndicators: ImmutableList<DayIndicator>,
): List<CalendarGridDay> = remember(displayMode, pageDateReference, selectedDate, today, firstDayOfWeek, dayIndicators) {
    when (displayMode) {
        CalendarDisplayMode.Month -> {
            generateCalendarGridDays(
                yearMonth = java.time.YearMonth.from(pageDateReference),
                today = today,
                selectedDate = selectedDate,
                firstDayOfWeek = firstDayOfWeek,
                dayIndicators = dayIndicators,
            )
        }

        CalendarDisplayMode.Week -> {
            // If the reference is a Wednesday and the week starts on Monday, weekStart is the
            // Monday two days earlier; if the reference is itself a Monday, it stays unchanged.
            val weekStart = pageDateReference.with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
            val weekEnd = weekStart.plusDays(6)
            // Computed once per week so that a day is only marked selected when the selected date
            // falls in this week.
            val hasSelectedDateInWeek = selectedDate.isDateWithinRange(weekStart, weekEnd)

            (0..6).map { dayOffset ->
                val date = weekStart.plusDays(dayOffset.toLong())

                // isCurrentMonth compares against the selected date's month rather than the
                // reference's, so in a week spanning two months only the days in the selected
                // month get true. Indicators come from the first entry matching the date, or are
                // empty if none matches.
                CalendarGridDay(
                    date = date,
                    isCurrentMonth = java.time.YearMonth.from(date) == java.time.YearMonth.from(selectedDate),
                    indicators = (dayIndicators.find { it.date == date }?.dots ?: emptyList()).toImmutableList(),
                    isToday = date.isEqual(today),
                    isSelected = hasSelectedDateInWeek && date.isEqual(selectedDate),
                )
            }
        }
    }
}
