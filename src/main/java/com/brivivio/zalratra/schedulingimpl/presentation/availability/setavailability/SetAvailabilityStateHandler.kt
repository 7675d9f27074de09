package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability.RecurrencePattern
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability.RecurrencePattern.RecurrenceType
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.EndUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState.Custom
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.weekdays
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.weekendDays
import java.time.DayOfWeek
import kotlinx.datetime.LocalTime

/** Mapper functions for converting an availability into UI State */
internal fun Availability.toRepeatUiState(): RepeatUiState {
    return when (this.recurrence.recurrenceType) {
        RecurrenceType.None -> RepeatUiState.Never
        RecurrenceType.Daily -> {
            RepeatUiState.Daily(
                dayCount = this.recurrence.skipCountOfDefault,
                endUiState = this.end
            )
        }

        RecurrenceType.Weekly -> {
            RepeatUiState.Weekly(
                weekCount = this.recurrence.skipCountOfDefault,
                selectedDays = this.recurrence.daysOfWeek?.toSet().orEmpty(),
                endUiState = this.end
            )
        }

        RecurrenceType.Monthly -> {
            RepeatUiState.Monthly(
                monthCount = this.recurrence.skipCountOfDefault,
                // No selected days means the same day every month
                monthlySelectionUiState = this.recurrence.daysOfWeek
                    ?.takeIf { !it.isEmpty() }
                    ?.let {
                        // Only reached with at least one day; the week of the month comes from
                        // weekOfMonth, defaulting to First when it is null.
                        MonthlySelectionUiState.Custom(
                            weekUiState = this.recurrence.weekOfMonth.toWeekUiState(),
                            dayUiState = it.toDayUiState()
                        )
                    } ?: MonthlySelectionUiState.SameDayEveryMonth,
                endUiState = this.end
            )
        }
    }
}

/**
 * A null skipCount means an interval of 1, so every day, week or month.
 */
val RecurrencePattern.skipCountOfDefault get() = skipCount ?: 1

/** Handle date and time specific mappers */

val Availability.isAllDay get() = startTime == LocalTime(0, 0) && endTime == LocalTime(
    23, 59, 59
)

/**
 * maxOccurrences is checked first, so when both it and endDate are set the end is shown as After,
 * not On.
 */
val Availability.end get() = when {
    maxOccurrences.isNotNull() -> EndUiState.After(maxOccurrences)
    endDate.isNotNull() -> EndUiState.On(endDate)
    else -> EndUiState.Never
}

/**
 * The two multi-day sets are matched before single days. Any other combination, including an empty
 * list or two arbitrary days, falls back to the first DayUiState entry.
 */
fun List<DayOfWeek>.toDayUiState(): Custom.DayUiState {
    val toSet = toSet()
    return when {
        toSet == Custom.DayUiState.weekendDays -> Custom.DayUiState.WeekendDay
        toSet == Custom.DayUiState.weekdays -> Custom.DayUiState.Weekday
        toSet == setOf(DayOfWeek.SUNDAY) -> Custom.DayUiState.Sunday
        toSet == setOf(DayOfWeek.MONDAY) -> Custom.DayUiState.Monday
        toSet == setOf(DayOfWeek.TUESDAY) -> Custom.DayUiState.Tuesday
        toSet == setOf(DayOfWeek.WEDNESDAY) -> Custom.DayUiState.Wednesday
        toSet == setOf(DayOfWeek.THURSDAY) -> Custom.DayUiState.Thursday
        toSet == setOf(DayOfWeek.FRIDAY) -> Custom.DayUiState.Friday
        toSet == setOf(DayOfWeek.SATURDAY) -> Custom.DayUiState.Saturday
        else -> Custom.DayUiState.entries.first()
    }
}

/**
 * 5 stands for the last week of the month. Null or any value outside 1..5 falls back to First.
 */
fun Int?.toWeekUiState(): Custom.WeekUiState = when (this) {
    1 -> Custom.WeekUiState.First
    2 -> Custom.WeekUiState.Second
    3 -> Custom.WeekUiState.Third
    4 -> Custom.WeekUiState.Fourth
    5 -> Custom.WeekUiState.Last
    else -> Custom.WeekUiState.First
}
