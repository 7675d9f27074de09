/*
 * Records a money amount on a trade date, a calendar day without time.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import kotlinx.datetime.LocalDate

data class Transaction(
    val amount: Money,
    val tradeDate: LocalDate,
)
