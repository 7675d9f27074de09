/*
 * One contribution record, holding its Money amount, its trade date and time, and a type that may
 * be null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import kotlinx.datetime.LocalDateTime

data class Contribution(
    val id: String,
    val amount: Money,
    val tradeDate: LocalDateTime,
    val type: ContributionType?
)
