/*
 * Wraps one repository method as a callable object: invoking it forwards the adjustment and its
 * approval log data to approveTimeCardAdjustments on the receiver and returns that Result
 * unchanged.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardApprovals
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging.TimeCardApprovalLogData

internal class ApproveTimeCardAdjustmentsRef(
    private val receiver: EmployeeTimeCardRepositoryImpl
) {
    suspend operator fun invoke(adjustment: TimeCardApprovals.Adjustment, data: TimeCardApprovalLogData): Result<Unit> {
        return receiver.approveTimeCardAdjustments(adjustment, data)
    }
}
