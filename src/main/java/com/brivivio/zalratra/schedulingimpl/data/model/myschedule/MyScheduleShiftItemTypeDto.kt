package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

@Serializable(with = MyScheduleShiftItemTypeSerializer::class)
enum class MyScheduleShiftItemTypeDto {
    TimeOff,
    PlannedShift,
    NoSchedule,
    AvailableShift,
    /**
     * The deserializer returns this constant for any name it cannot match.
     */
    @UnknownCase
    Unknown
}
