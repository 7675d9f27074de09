/*
 * Models two kinds of gift card, cash and remote, which share a name and optional BigDecimal min
 * and max amounts; because the interface is sealed, a when expression can cover both kinds.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import java.math.BigDecimal

sealed interface GiftCard {
    val name: String
    val min: BigDecimal?
    val max: BigDecimal?

    data class Cash(
        override val name: String,
        override val min: BigDecimal?,
        override val max: BigDecimal?
    ) : GiftCard

    data class Remote(
        val id: String,
        val imageBackgroundHex: String?,
        val imageUrl: String,
        override val name: String,
        override val min: BigDecimal?,
        override val max: BigDecimal?
    ) : GiftCard
}
