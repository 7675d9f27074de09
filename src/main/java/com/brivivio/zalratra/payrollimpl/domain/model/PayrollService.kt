/*
 * Groups the amounts under one service type and works out both totals once, when the object is
 * built.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

data class PayrollService(
    val serviceType: PayrollServiceType,
    val amounts: List<PayrollServiceAmount>
) {

    /**
     * Adds each entry's BigDecimal from zero and tags the sum with CurrencyInstance.usd, so 100.00
     * and 25.50 give 125.50 and an empty list gives 0.
     */
    val totalAmount: Money = Money(
        amounts.map { it.amount }.fold(BigDecimal.valueOf(0L)) { acc, amount ->
            acc + amount.amount
        },
        CurrencyInstance.usd,
    )

    /**
     * Adds up checkCount over all entries, giving 0 when amounts is empty.
     */
    val totalCheckCount = amounts.sumOf { it.checkCount }
}
