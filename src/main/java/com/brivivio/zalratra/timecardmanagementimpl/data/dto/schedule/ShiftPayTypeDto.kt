package com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule

import kotlinx.serialization.Serializable

@Serializable(with = ShiftPayTypeSerializer::class)
internal enum class ShiftPayTypeDto {
    Break,
    Meal,
    Work,
    Unknown,
}
