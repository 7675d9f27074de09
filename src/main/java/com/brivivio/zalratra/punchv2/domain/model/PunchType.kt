/*
 * Lists the punch kinds with their wire names, which PunchTypeSerializer reads when encoding and
 * decoding.
 */
package com.brivivio.zalratra.punchv2.domain.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = PunchTypeSerializer::class)
enum class PunchType {
    @SerialName("ClockIn")
    ClockIn,
    @SerialName("ClockInTransfer")
    ClockInTransfer,
    @SerialName("ClockOut")
    ClockOut,
    @SerialName("StartBreak")
    StartBreak,
    @SerialName("EndBreak")
    EndBreak,
    @SerialName("EndBreakTransfer")
    EndBreakTransfer,
    @SerialName("StartLunch")
    StartLunch,
    @SerialName("EndLunch")
    EndLunch,
    @SerialName("EndLunchTransfer")
    EndLunchTransfer,
    @SerialName("Transfer")
    Transfer,
    @SerialName("CallBack")
    CallBack,
    @UnknownCase
    Unknown
}
