/*
 * Selects pay periods either as an explicit list of ids or as all periods.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

sealed interface PayPeriodType {
    data class Single(val payPeriodIds: List<PayPeriodId>) : PayPeriodType
    data object All : PayPeriodType
}
