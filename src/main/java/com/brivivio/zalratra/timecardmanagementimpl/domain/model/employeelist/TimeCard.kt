/*
 * Holds one employee's time card as an immutable value, grouping identity, counts, approval
 * status, totals, worked days, notes, pay types and the two optional approval records.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayPeriodStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import java.time.DayOfWeek

/**
 * As a data class, equality and copy cover every field; timeEntryApproval, adjustmentApproval and
 * submissionView may be null, and the lists may be empty.
 */
internal data class TimeCard(
    val settings: TimeCardSettings,
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val firstName: String,
    val lastName: String,
    val imageUrl: String?,
    val jobTitle: String?,
    val correctionsCount: Int,
    val errorsCount: Int,
    val approvalStatusCode: PayPeriodStatus,
    val summary: TotalsSummary,
    val daysWorked: List<TimeCardWorkDay>,
    val notes: List<TimeCardNote>,
    val payTypes: List<PayType>,
    val approvalActionState: ApprovalActionState,
    val timeEntryApproval: TimeCardApprovals.TimeEntry?,
    val adjustmentApproval: TimeCardApprovals.Adjustment?,
    val workWeekStartDay: DayOfWeek,
    val submissionView: TimeCardSubmissionView?
)
