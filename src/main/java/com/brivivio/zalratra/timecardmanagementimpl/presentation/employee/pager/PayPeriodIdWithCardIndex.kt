/*
 * Pairs a pay period id with the pager index used when loading it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

internal data class PayPeriodIdWithCardIndex(
    val payPeriodId: PayPeriodId,
    val cardIndex: Int
)
