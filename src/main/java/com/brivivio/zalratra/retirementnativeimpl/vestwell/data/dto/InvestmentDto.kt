/*
 * Describes one fund holding as decoded from JSON. The amount and percentage fields use
 * BigDecimalSerializer, and assetClass uses AssetClassSerializer.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * When mapped, cusip becomes the domain id and symbol becomes the ticker. An assetClass of Unknown
 * ends up as null.
 */
@Serializable
data class InvestmentDto(
    val cusip: String,
    @Serializable(with = BigDecimalSerializer::class)
    val allocationPercentage: BigDecimal,
    val description: String,
    @Serializable(with = BigDecimalSerializer::class)
    val expenseRatio: BigDecimal,
    val symbol: String,
    @Serializable(with = BigDecimalSerializer::class)
    val value: BigDecimal,
    @Serializable(with = AssetClassSerializer::class)
    val assetClass: AssetClassDto
)
