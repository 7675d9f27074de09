/*
 * Pairs a pay period's id with its start and end dates as a value compared on all three fields.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import kotlinx.datetime.LocalDate

internal data class PayPeriodChip(
    val payPeriodId: PayPeriodId,
    val startDate: LocalDate,
    val endDate: LocalDate,
)
