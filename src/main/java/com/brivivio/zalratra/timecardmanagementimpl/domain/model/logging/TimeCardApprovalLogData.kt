/*
 * Groups the four values that describe one logged time card approval action; as a data class,
 * instances with equal fields compare equal.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId

data class TimeCardApprovalLogData(
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val periodKind: TimeCardApprovalPeriodKind,
    val approvalType: TimeCardLogApprovalType,
    val isMyTimeCardView: Boolean,
)
