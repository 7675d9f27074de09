/*
 * Lists the punch kinds exchanged as JSON strings. Each known entry's @SerialName matches its
 * code. Reading and writing go through PunchTypeDtoSerializer instead of the default enum
 * serializer.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PunchTypeDtoSerializer::class)
internal enum class PunchTypeDto(val code: String) {
    @SerialName("clockIn")
    ClockIn("clockIn"),
    @SerialName("clockInTransfer")
    ClockInTransfer("clockInTransfer"),
    @SerialName("clockOut")
    ClockOut("clockOut"),
    @SerialName("startBreak")
    StartBreak("startBreak"),
    @SerialName("endBreak")
    EndBreak("endBreak"),
    @SerialName("endBreakTransfer")
    EndBreakTransfer("endBreakTransfer"),
    @SerialName("startLunch")
    StartLunch("startLunch"),
    @SerialName("endLunch")
    EndLunch("endLunch"),
    @SerialName("endLunchTransfer")
    EndLunchTransfer("endLunchTransfer"),
    @SerialName("transfer")
    Transfer("transfer"),
    @SerialName("callBack")
    CallBack("callBack"),
    @UnknownCase
    Unknown(""),
}
