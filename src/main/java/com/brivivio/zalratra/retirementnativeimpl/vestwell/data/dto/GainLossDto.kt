/*
 * Holds a total gain or loss amount decoded from JSON as an exact BigDecimal.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * The total field is decoded through BigDecimalSerializer.
 */
@Serializable
data class GainLossDto(
    @Serializable(with = BigDecimalSerializer::class)
    val total: BigDecimal
)
