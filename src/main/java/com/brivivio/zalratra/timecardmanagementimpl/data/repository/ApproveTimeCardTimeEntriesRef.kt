/*
 * Callable wrapper that forwards a time entry and its approval log data to
 * approveTimeCardTimeEntries on the receiver, returning that Result unchanged.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData

internal class ApproveTimeCardTimeEntriesRef(
    private val receiver: EmployeeTimeCardRepositoryImpl
) {
    suspend operator fun invoke(entry: TimeCardApprovals.TimeEntry, data: TimeCardApprovalLogData): Result<Unit> {
        return receiver.approveTimeCardTimeEntries(entry, data)
    }
}
