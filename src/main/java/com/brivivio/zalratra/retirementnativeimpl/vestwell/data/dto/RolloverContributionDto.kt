/*
 * Serializable record of one rollover contribution as after-tax, pre-tax and Roth amounts, plus a
 * total that is stored separately rather than computed.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization has no built-in BigDecimal support, so each amount is encoded and decoded
 * through BigDecimalSerializer.
 */
@Serializable
data class RolloverContributionDto(
    @Serializable(with = BigDecimalSerializer::class)
    val afterTax: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val preTax: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val roth: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val total: BigDecimal,
)
