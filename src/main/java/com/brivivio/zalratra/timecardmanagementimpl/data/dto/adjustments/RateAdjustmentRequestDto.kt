/*
 * Defines the request body sent when submitting a rate adjustment. Both amount fields are nullable
 * BigDecimals encoded through a shared custom serializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * The mapping in toDto fills at most one of the two amount fields.
 */
@Serializable
internal data class RateAdjustmentRequestDto(
    val adjustmentTypeId: String,
    val relativeDate: String,
    val notes: String,
    @Serializable(with = BigDecimalSerializer::class)
    val flatRateAmount: BigDecimal?,
    @Serializable(with = BigDecimalSerializer::class)
    val pieceRateUnits: BigDecimal?,
    val costCenterIds: List<String>,
    val supervisorApproved: Boolean,
)
