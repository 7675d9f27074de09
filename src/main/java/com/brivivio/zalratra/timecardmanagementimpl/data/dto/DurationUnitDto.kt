package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable(with = DurationUnitDtoSerializer::class)
enum class DurationUnitDto {
    Seconds,
    Minutes,
    Hours,
    Days
}
