/*
 * Wire values for a schedule item's type, read and written through
 * MyScheduleShiftItemTypeSerializer. Strings that match no other constant decode to Unknown.
 */
package com.brivivio.zalratra.schedulingimpl.data.model.myschedule

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = MyScheduleShiftItemTypeSerializer::class)
enum class MyScheduleShiftItemTypeDto {
    @SerialName("TimeOff")
    TimeOff,

    @SerialName("PlannedShift")
    PlannedShift,

    @SerialName("NoSchedule")
    NoSchedule,

    @SerialName("AvailableShift")
    AvailableShift,

    @UnknownCase
    Unknown
}
