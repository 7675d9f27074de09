/*
 * Carries elections, rate of return, year-to-date contributions and total balance, all stamped
 * with a single asOfDate instant.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal
import kotlinx.datetime.Instant

data class RetirementCard(
    val elections: List<Election>,
    val rateOfReturn: BigDecimal,
    val ytdContributions: Money,
    val balanceTotal: Money,
    val asOfDate: Instant,
)
