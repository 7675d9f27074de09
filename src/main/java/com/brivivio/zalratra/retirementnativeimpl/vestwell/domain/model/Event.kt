/*
 * Describes one account activity record with amount and trade time; type, subtype and security may
 * each be absent.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import kotlinx.datetime.LocalDateTime

data class Event(
    val id: String,
    val amount: Money,
    val tradeDate: LocalDateTime,
    val type: EventType?,
    val subtype: EventSubtype?,
    val security: Security?,
)
