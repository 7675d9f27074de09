/*
 * Serializable piece-rate adjustment type made of a rate, a list of cost-center adjustment
 * modifiers and their enabled flag. The rate uses BigDecimalSerializer because
 * kotlinx.serialization has no built-in BigDecimal serializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
internal data class PieceRateAdjustmentTypeDto(
    val costCenterAdjustments: List<CostCenterAdjustmentModifierDto>,
    val costCenterAdjustmentsEnabled: Boolean,
    @Serializable(BigDecimalSerializer::class) val rate: BigDecimal
)
