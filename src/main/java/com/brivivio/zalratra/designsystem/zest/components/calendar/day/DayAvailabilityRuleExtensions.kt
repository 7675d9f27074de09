/*
 * Decides whether a date can be selected. Dates outside the calendar range are rejected first, and
 * only then does the rule variant decide.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.day

import com.brivivio.zalratra.designsystem.zest.components.calendar.model.DayAvailabilityRule
import java.time.LocalDate

fun DayAvailabilityRule.isEnabled(date: LocalDate, calendarStartDate: LocalDate, calendarEndDate: LocalDate): Boolean {
    // Don't allow selecting days outside of the calendar range
    if (date.isBefore(calendarStartDate) || date.isAfter(calendarEndDate)) {
        // The bounds are inclusive: with a range of January 1 to 31, January 31 passes because
        // isAfter is strict.
        return false
    }
    return when (val rule = this) {
        is DayAvailabilityRule.AlwaysEnabledRule -> true
        is DayAvailabilityRule.SpecificDatesDisabledRule -> !rule.disabledDates.contains(date)
    }
}
