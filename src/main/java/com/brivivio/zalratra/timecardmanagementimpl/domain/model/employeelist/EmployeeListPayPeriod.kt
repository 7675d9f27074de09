/*
 * Holds one pay period's id, date range, time card count and summed totals for the employee list.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import kotlinx.datetime.LocalDate

data class EmployeeListPayPeriod(
    val payPeriodId: PayPeriodId,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val timeCardsCount: Int,
    val payPeriodSummary: TotalsSummary,
)
