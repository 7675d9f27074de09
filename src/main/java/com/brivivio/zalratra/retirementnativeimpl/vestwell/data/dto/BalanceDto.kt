/*
 * Holds total, unvested and vested amounts as BigDecimal, each encoded and decoded through
 * BigDecimalSerializer; nothing here checks that total equals vested plus unvested.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class BalanceDto(
    @Serializable(with = BigDecimalSerializer::class)
    val total: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val unvested: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val vested: BigDecimal,
)
