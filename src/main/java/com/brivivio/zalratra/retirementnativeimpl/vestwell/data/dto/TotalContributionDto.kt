/*
 * Holds a contribution breakdown as after-tax, pre-tax, Roth and total amounts, each read and
 * written with BigDecimalSerializer, because kotlinx.serialization has no built-in BigDecimal
 * serializer.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class TotalContributionDto(
    @Serializable(BigDecimalSerializer::class)
    val afterTax: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val preTax: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val roth: BigDecimal,
    @Serializable(BigDecimalSerializer::class)
    val total: BigDecimal,
)
