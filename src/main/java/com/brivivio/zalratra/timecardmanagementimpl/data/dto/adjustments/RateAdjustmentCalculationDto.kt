/*
 * Carries a rate adjustment's amount and calculated rate as serializable decimals, each encoded
 * through the shared BigDecimal serializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so decoding fails when either field is missing.
 */
@Serializable
data class RateAdjustmentCalculationDto(
    @Serializable(BigDecimalSerializer::class)
    val amount: BigDecimal,

    @Serializable(BigDecimalSerializer::class)
    val calculatedRate: BigDecimal,
)
