package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with default Json settings every key, even nullable ones, must be
 * present. BigDecimal has no built-in serializer, hence the explicit one.
 */
@Serializable
internal data class AdjustmentDto(
    val id: String,
    @Serializable(with = InstantSerializer::class)
    val relativeDate: Instant,
    val note: String?,
    @Serializable(with = BigDecimalSerializer::class)
    val flatRateAmount: BigDecimal?,
    @Serializable(with = BigDecimalSerializer::class)
    val pieceRateUnits: BigDecimal?,
    val pieceRateAdjustmentCalculation: RateAdjustmentCalculationDto?,
    val costCenterIds: List<String>,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val adjustmentType: AdjustmentTypeDto
)
