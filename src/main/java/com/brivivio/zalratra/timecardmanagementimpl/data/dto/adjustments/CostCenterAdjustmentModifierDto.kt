/*
 * Carries a modified rate and a list of cost center ids as a kotlinx-serializable record.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * modifiedRate names BigDecimalSerializer because kotlinx serialization has no built-in serializer
 * for BigDecimal.
 */
@Serializable
data class CostCenterAdjustmentModifierDto(
    @Serializable(BigDecimalSerializer::class)
    val modifiedRate: BigDecimal,
    val costCenterIds: List<String>
)
