/*
 * Derives combined overtime from a pay period summary and converts the summary to TotalsSummary.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary

/**
 * Sums both overtime tiers; for example, 3.5 and 1.0 give 4.5.
 */
val EmployeeListPayPeriodSummary.totalOvertime: Double get() = overtime + overtime2

/**
 * Copies each field by name, keeping the two overtime tiers separate rather than summed.
 */
fun EmployeeListPayPeriodSummary.toTotalsSummary() = TotalsSummary(
    totals = totals,
    regular = regular,
    supervisorApproved = supervisorApproved,
    employeeApproved = employeeApproved,
    overtime = overtime,
    overtime2 = overtime2,
    unpaidTime = unpaidTime,
    adjustments = adjustments
)
