/*
 * Bundles the approval count, payroll lock flag, policy types, correction and error summaries, and
 * grouped pay periods.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

data class EmployeeTimeCardHome(
    val timeCardsNeedApproval: Int,
    val isPayrollLocked: Boolean,
    val policyTypes: List<PolicyType>,
    val corrections: TimeCardsSummary,
    val errors: TimeCardsSummary,
    val groupedPayPeriods: List<GroupedPayPeriod>,
)
