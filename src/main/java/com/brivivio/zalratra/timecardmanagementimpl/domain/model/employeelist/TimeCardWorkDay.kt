/*
 * Holds one day of a time card as an immutable value: where the day falls in the calendar, its
 * display state and totals, the entries logged that day grouped by kind, and the approval and
 * permission data attached to it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.Adjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.Entry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.WorkedShift
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeTransaction
import java.time.DayOfWeek
import kotlinx.datetime.LocalDate

internal data class TimeCardWorkDay(
    val dayOfWeek: DayOfWeek,
    val day: Int?,
    val state: WorkDayState,
    val summary: TotalsSummary,
    val date: LocalDate,
    val isDotVisible: Boolean,
    val corrections: List<Entry.Correction>,
    val adjustments: List<Adjustment>,
    val payTypeTransactions: List<PayTypeTransaction>,
    val workedShifts: List<WorkedShift>,
    val approvalActionState: ApprovalActionState,
    val timeEntryApproval: TimeCardApprovals.TimeEntry?,
    val adjustmentApproval: TimeCardApprovals.Adjustment?,
    val permissions: TimeCardSettingsPermissions,
)
