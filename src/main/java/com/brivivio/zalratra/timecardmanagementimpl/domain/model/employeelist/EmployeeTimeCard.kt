/*
 * Pairs a time card with its pay period details, which may be null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

internal data class EmployeeTimeCard(
    val payPeriodDetails: List<PayPeriodDetail>?,
    val timeCard: TimeCard
)
