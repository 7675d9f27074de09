/*
 * Summarizes one account as of a given instant: balance, gain or loss, provider name and rate of
 * return.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal
import kotlinx.datetime.Instant

data class RetirementAccount(
    val balanceTotal: Money,
    val rateOfReturn: BigDecimal,
    val gainLoss: Money,
    val providerName: String,
    val asOfDate: Instant,
)
