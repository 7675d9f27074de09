/*
 * Holds one bank's check and EFT totals and their combined sum.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money

data class BankSummary(
    val name: String?,

    val accountNumberLastFour: String?,

    val totalChecks: Money,

    val totalEft: Money,
) {
    /**
     * Computed once at construction, for example 100 + 250 = 350, and always tagged USD. Being in
     * the body, it is left out of equals and copy.
     */
    val totalAmount = Money(totalChecks.amount.add(totalEft.amount), CurrencyInstance.usd)
}
