/*
 * Bundles one day's worked shifts, corrections, adjustments and pay type transactions with that
 * day's approval action state and its optional time entry and adjustment approvals. Emptiness is
 * judged only from the entry lists, never from the approval fields.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.Adjustment
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.ApprovalActionState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.Entry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.WorkedShift
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeTransaction

internal data class SingleDayEntries(
    val workedShifts: List<WorkedShift>,
    val corrections: List<Entry.Correction>,
    val adjustmentEntries: List<Adjustment>,
    val payTypeTransactions: List<PayTypeTransaction>,
    val approvalActionState: ApprovalActionState,
    val timeEntryApprovals: TimeCardApprovals.TimeEntry?,
    val adjustmentApprovals: TimeCardApprovals.Adjustment?,
) {

    /**
     * Shifts count only through their entries, so a day whose shifts hold no entries is still
     * empty. A day with approvals set but no entries is also empty.
     */
    fun isEmpty() = workedShifts.flatMap { it.entries }.isEmpty()
            && corrections.isEmpty()
            && adjustmentEntries.isEmpty()
            && payTypeTransactions.isEmpty()
}
