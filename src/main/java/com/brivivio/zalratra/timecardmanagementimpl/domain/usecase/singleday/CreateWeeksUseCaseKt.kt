/*
 * Maps a time card work day to the Day model. The date and dot flag are copied across, and the
 * work day state is translated one-to-one into the DayStatus of the same name.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardWorkDay
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.WorkDayState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.DayStatus

internal fun TimeCardWorkDay.toDay() = Day(
    date = date,
    status = state.toDayStatus(),
    isDotVisible = isDotVisible
)

/**
 * The when has no else branch, so any WorkDayState value added later stops this from compiling
 * until it is mapped here.
 */
private fun WorkDayState.toDayStatus() = when (this) {
    WorkDayState.Approved -> DayStatus.Approved
    WorkDayState.Empty -> DayStatus.Empty
    WorkDayState.Correction -> DayStatus.Correction
    WorkDayState.Error -> DayStatus.Error
    WorkDayState.PendingApproval -> DayStatus.PendingApproval
    WorkDayState.PayType -> DayStatus.PayType
}
