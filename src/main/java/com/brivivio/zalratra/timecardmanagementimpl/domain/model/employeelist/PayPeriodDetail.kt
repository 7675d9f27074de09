package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import kotlinx.datetime.LocalDate

/**
 * Represents a pay period which includes the [PayPeriodId], start date, end date, and policy id
 */
data class PayPeriodDetail(
    val payPeriodId: PayPeriodId,
    val policyId: String,
    val startDate: LocalDate,
    val endDate: LocalDate
)
