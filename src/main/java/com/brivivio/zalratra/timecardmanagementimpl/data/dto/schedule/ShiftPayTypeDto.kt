package com.brivivio.zalratra.timecardmanagementimpl.data.dto.schedule

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ShiftPayTypeSerializer::class)
internal enum class ShiftPayTypeDto {
    @SerialName("Break")
    Break,

    @SerialName("Meal")
    Meal,

    @SerialName("Work")
    Work,

    @UnknownCase
    Unknown,
}
