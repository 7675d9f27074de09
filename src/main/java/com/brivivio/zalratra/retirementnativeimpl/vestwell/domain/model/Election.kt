/*
 * Models a contribution election as either a plain percentage or a money amount, each tagged with
 * its election type.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

import com.brivivio.zalratra.coredomain.model.Money
import java.math.BigDecimal

sealed interface Election {
    val type: ElectionType

    /**
     * No range check is applied to amount here.
     */
    data class Percentage(
        override val type: ElectionType,
        val amount: BigDecimal,
    ) : Election

    data class Amount(
        override val type: ElectionType,
        val amount: Money,
    ) : Election
}
