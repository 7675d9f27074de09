/*
 * Groups gross, net, deduction and tax amounts as Money, with hours kept as a plain BigDecimal.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

data class PayrollBatchSummary(
    val grossEarnings: Money,
    val hours: BigDecimal,
    val netEarnings: Money,
    val deductions: Money,
    val taxes: Money,
)
