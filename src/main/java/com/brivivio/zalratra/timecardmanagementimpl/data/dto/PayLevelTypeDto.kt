package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable(with = PayLevelTypeDtoSerializer::class)
enum class PayLevelTypeDto {
    Calculated,
    Overtime1,
    Overtime2,
    Unpaid,
    Unknown
}
