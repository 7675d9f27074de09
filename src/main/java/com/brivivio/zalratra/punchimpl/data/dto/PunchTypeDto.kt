package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

@Serializable(with = PunchTypeDtoSerializer::class)
internal enum class PunchTypeDto(val code: String) {
    ClockIn("clockIn"),
    ClockInTransfer("clockInTransfer"),
    ClockOut("clockOut"),
    StartBreak("startBreak"),
    EndBreak("endBreak"),
    EndBreakTransfer("endBreakTransfer"),
    StartLunch("startLunch"),
    EndLunch("endLunch"),
    EndLunchTransfer("endLunchTransfer"),
    Transfer("transfer"),
    CallBack("callBack"),
    @UnknownCase
    Unknown(""),
}
