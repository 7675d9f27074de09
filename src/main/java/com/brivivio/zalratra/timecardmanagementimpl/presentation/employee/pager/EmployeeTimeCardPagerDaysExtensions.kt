/*
 * Turns a pay period's work days into the day states a calendar week shows, padding the front with
 * dated placeholders when the data starts after the work week's start day. mapDays calls
 * calculateMissingDays to find which week days are absent before the first day. It then calls
 * createPlaceholderDayState once for each of them. isDayEditable is a separate check that combines
 * payroll lock, processing state and add permissions.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.designsystem.zest.components.calendar.week.getDaysOfWeek
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettingsPermissions
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardWorkDay
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.toDayState
import java.time.DayOfWeek
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

internal fun List<TimeCardWorkDay>.mapDays(
    workWeekStartDay: DayOfWeek,
    firstListDayOfWeek: DayOfWeek?,
    isMyTimeCardView: Boolean,
): ImmutableList<DayState> {
    // An empty list or an unknown first day yields an empty result, which also keeps first() below
    // from failing.
    if (isEmpty() || firstListDayOfWeek == null) return persistentListOf()

    return if (workWeekStartDay == firstListDayOfWeek) {
        this.map { it.toDayState(isMyTimeCardView = isMyTimeCardView) }.toImmutableList()
    } else {
        // For example, if two days come before the first listed day, two placeholders are created.
        // The dates are counted back from the first real day, not from the day names.
        val missingDays = calculateMissingDays(workWeekStartDay, firstListDayOfWeek)
        val placeholderDays =
            missingDays.mapIndexed { index, _ ->
                createPlaceholderDayState(
                    firstDate = this.first().date,
                    missingDays = missingDays,
                    index = index,
                )
            }

        // Placeholders go first so the real days keep their position in the week.
        val apiDays = this.map { it.toDayState(isMyTimeCardView = isMyTimeCardView) }
        (placeholderDays + apiDays).toImmutableList()
    }
}

/**
 * Returns the days that precede firstListDayOfWeek in the week getDaysOfWeek gives for
 * workWeekStartDay. If that day is not in the week, indexOf gives -1 and take throws
 * IllegalArgumentException.
 */
fun calculateMissingDays(
    workWeekStartDay: DayOfWeek,
    firstListDayOfWeek: DayOfWeek,
): List<DayOfWeek> {
    val completeWeek = getDaysOfWeek(workWeekStartDay)
    val indexOfFirstAvailable = completeWeek.indexOf(firstListDayOfWeek)
    return completeWeek.take(indexOfFirstAvailable)
}

private fun createPlaceholderDayState(
    firstDate: LocalDate,
    missingDays: List<DayOfWeek>,
    index: Int,
): DayState.Placeholder {
    // With two missing days and a first date of 2024-10-23, index 0 goes back 2 days to 2024-10-21
    // and index 1 goes back 1 day to 2024-10-22. This keeps the placeholders consecutive and
    // directly before the first date.
    val daysNeededInPreviousWeek = missingDays.size - index
    val calculatedDate = firstDate.minus(daysNeededInPreviousWeek, DateTimeUnit.DAY)
    return DayState.Placeholder(calculatedDate)
}

fun isDayEditable(
    isPayrollLocked: Boolean,
    canEditInPayrollLockout: Boolean,
    timeCardSettingsPermissions: TimeCardSettingsPermissions?,
    isProcessing: Boolean = false,
): Boolean {
    // Order matters: a payroll lock without the lockout override blocks editing first, then
    // processing blocks it. Only after that can any one of the four add permissions allow it;
    // without permissions, editing is off.
    return when {
        isPayrollLocked && !canEditInPayrollLockout -> false
        isProcessing -> false
        timeCardSettingsPermissions != null -> {
            timeCardSettingsPermissions.canAddTimeEntry ||
                timeCardSettingsPermissions.canAddCorrection ||
                timeCardSettingsPermissions.canAddPayTypeEntry ||
                timeCardSettingsPermissions.canAddAdjustment
        }
        else -> false
    }
}
