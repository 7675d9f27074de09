package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

/**
 * payPeriodDetails may be null, which differs from an empty list.
 */
data class EmployeeTimeCard(
    val payPeriodDetails: List<PayPeriodDetail>?,
    val timeCard: TimeCard
)
