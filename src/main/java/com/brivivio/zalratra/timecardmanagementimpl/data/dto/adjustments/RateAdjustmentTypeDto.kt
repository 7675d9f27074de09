package com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments

import kotlinx.serialization.Serializable

@Serializable(with = RateAdjustmentTypeSerializer::class)
internal enum class RateAdjustmentTypeDto {
    Flat,
    Piece,
    Unknown,
}
