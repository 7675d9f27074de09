/*
 * Converts domain work days into pager day states. The variant is picked from the WorkDayState,
 * and the date, summary totals and dot flag are carried over.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardWorkDay
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.WorkDayState

// Maps a work day to its pager state; in the user's own time card, pending approvals and corrections show as pending.
internal fun TimeCardWorkDay.toDayState(isMyTimeCardView: Boolean): DayState {
    // This when has no else branch, so every WorkDayState value needs its own branch here.
    return when (state) {
        // For an Empty day, the dot flag alone picks the type. With a dot it becomes Plain with
        // hours and the dot forced to true; without one it becomes NonWorking with no hours and no
        // dot.
        WorkDayState.Empty ->
            if (this.isDotVisible) DayState.Working.Plain(date, summary.totals, true)
            else DayState.NonWorking(date, false)

        WorkDayState.PayType ->
            DayState.Working.PayType(date, summary.totals, isDotVisible)
        WorkDayState.PendingApproval ->
            if (isMyTimeCardView) DayState.Working.Pending(date, summary.totals, isDotVisible)
            else DayState.Working.Plain(date, summary.totals, isDotVisible)
        WorkDayState.Approved ->
            DayState.Working.Approved(date, summary.totals, isDotVisible)
        // In other employees' views a correction keeps its own Correction variant, while a pending
        // approval falls back to Plain.
        WorkDayState.Correction ->
            if (isMyTimeCardView) DayState.Working.Pending(date, summary.totals, isDotVisible)
            else DayState.Working.Correction(date, summary.totals, isDotVisible)
        WorkDayState.Error ->
            DayState.Working.Error(date, summary.totals, isDotVisible)
    }
}
