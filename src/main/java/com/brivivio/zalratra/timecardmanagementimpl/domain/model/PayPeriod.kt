/*
 * Summarizes one pay period. It holds the pay period and policy IDs it covers, its start and end
 * dates and the days left. It also holds its status, its error and correction flags, the number of
 * time cards, the totals summary, and whether it is approved or requires approval.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.datetime.LocalDate

data class PayPeriod(
    val payPeriodIds: List<PayPeriodId>,
    val policyIds: List<String>,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val daysLeft: Int,
    val payPeriodStatus: PayPeriodStatus,
    val hasErrors: Boolean,
    val hasCorrections: Boolean,
    val timeCardsCount: Int,
    val totalsSummary: TotalsSummary,
    val approved: Boolean,
    val requiresApproval: Boolean
)
