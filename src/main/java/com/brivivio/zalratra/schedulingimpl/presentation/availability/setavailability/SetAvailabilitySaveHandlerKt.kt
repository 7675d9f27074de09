/*
 * Extension properties that flatten a RepeatUiState into the plain values the save call needs:
 * recurrence type, occurrence count, days of week and week of month. Each returns an empty list or
 * null when the repeat kind has no such field, so callers can pass the results straight through
 * without branching.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.Daily
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.EndUiState.After
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.Monthly
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.Never
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState.Weekly
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.endOrNull
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState.Custom
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.weekdays
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.weekendDays
import java.time.DayOfWeek

/**
 * Only an After end yields a count, e.g. After with count 3 gives 3; any other end, or no end,
 * gives null.
 */
val RepeatUiState.maxOccurrencesOrNull: Int?
    get() = (endOrNull as? After)?.count

/**
 * The when has no else branch, so it lists every repeat kind, and a new kind will not compile here
 * until it is mapped.
 */
val RepeatUiState.recurrenceType: Availability.RecurrencePattern.RecurrenceType
    get() = when (this) {
        is Daily -> Availability.RecurrencePattern.RecurrenceType.Daily
        is Monthly -> Availability.RecurrencePattern.RecurrenceType.Monthly
        is Never -> Availability.RecurrencePattern.RecurrenceType.None
        is Weekly -> Availability.RecurrencePattern.RecurrenceType.Weekly
    }

/**
 * Weekly returns its selected days in the set's iteration order. Monthly gives days only for a
 * Custom selection, so SameDayEveryMonth yields an empty list and relies on dayOfMonth instead.
 */
val RepeatUiState.daysOfWeekOrEmpty: List<DayOfWeek>
    get() = when (this) {
        is Never -> emptyList()
        is Daily -> emptyList()
        is Weekly ->  selected.toList()
        is Monthly -> {
            (selection as? Custom)?.let {
                it.day.toDaysOfWeek
            } ?: emptyList()
        }
    }

/**
 * Weekday and WeekendDay expand to several days taken from the shared weekdays and weekendDays
 * sets. Each named day maps to a single-element list.
 */
val Custom.DayUiState.toDaysOfWeek: List<DayOfWeek>
    get() = when (this) {
        Custom.DayUiState.Weekday -> Custom.DayUiState.weekdays.toList()
        Custom.DayUiState.WeekendDay -> Custom.DayUiState.weekendDays.toList()
        Custom.DayUiState.Sunday -> listOf(DayOfWeek.SUNDAY)
        Custom.DayUiState.Monday -> listOf(DayOfWeek.MONDAY)
        Custom.DayUiState.Tuesday -> listOf(DayOfWeek.TUESDAY)
        Custom.DayUiState.Wednesday -> listOf(DayOfWeek.WEDNESDAY)
        Custom.DayUiState.Thursday -> listOf(DayOfWeek.THURSDAY)
        Custom.DayUiState.Friday -> listOf(DayOfWeek.FRIDAY)
        Custom.DayUiState.Saturday -> listOf(DayOfWeek.SATURDAY)
    }

/**
 * Last is sent as 5, the same number a literal fifth week would have.
 */
val Custom.WeekUiState.number: Int
    get() = when (this) {
        Custom.WeekUiState.First -> 1
        Custom.WeekUiState.Second -> 2
        Custom.WeekUiState.Third -> 3
        Custom.WeekUiState.Fourth -> 4
        Custom.WeekUiState.Last -> 5
    }

/**
 * Only a Monthly repeat with a Custom selection has a week, e.g. Custom with week Third gives 3.
 * SameDayEveryMonth or any non-monthly repeat gives null.
 */
val RepeatUiState.weekOfMonthOrNull: Int?
    get() = (this as? Monthly)?.selection?.let { it as? Custom }?.week?.number
