/*
 * Serializable model holding a contribution's decimal total and its funding source name.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * The total uses BigDecimal, which avoids floating-point rounding.
 */
@Serializable
data class ContributionSourceDto(
    @Serializable(with = BigDecimalSerializer::class) val total: BigDecimal,
    val fundingSource: String,
)
