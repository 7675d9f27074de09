/*
 * Non-null pay period hour totals, with two separate overtime tiers, and supervisor and employee
 * approval flags.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

data class EmployeeListPayPeriodSummary(
    val totals: Double,
    val regular: Double,
    val overtime: Double,
    val overtime2: Double,
    val unpaidTime: Double,
    val adjustments: Double,
    val supervisorApproved: Boolean,
    val employeeApproved: Boolean
)
