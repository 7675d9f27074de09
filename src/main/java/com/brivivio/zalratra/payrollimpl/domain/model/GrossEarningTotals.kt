/*
 * Holds an earning code's label, total hours and total gross amount.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

data class GrossEarningTotals(
    val code: String,
    val description: String?,
    val hours: BigDecimal,
    val amount: Money,
)
