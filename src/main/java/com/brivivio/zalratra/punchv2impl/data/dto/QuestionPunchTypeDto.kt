/*
 * Lists the punch kinds a question can be tied to. Each kind travels as the exact string in its
 * SerialName, and every base kind has a V2 counterpart. Reading and writing go through
 * QuestionPunchTypeDtoSerializer.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = QuestionPunchTypeDtoSerializer::class)
enum class QuestionPunchTypeDto {
    @SerialName("Transfer")
    Transfer,
    @SerialName("StartLunch")
    StartLunch,
    @SerialName("StartBreak")
    StartBreak,
    @SerialName("ClockIn")
    ClockIn,
    @SerialName("ClockOut")
    ClockOut,
    @SerialName("EndLunch")
    EndLunch,
    @SerialName("EndBreak")
    EndBreak,
    @SerialName("Callback")
    Callback,
    @SerialName("TransferV2")
    TransferV2,
    @SerialName("StartLunchV2")
    StartLunchV2,
    @SerialName("StartBreakV2")
    StartBreakV2,
    @SerialName("ClockInV2")
    ClockInV2,
    @SerialName("ClockOutV2")
    ClockOutV2,
    @SerialName("EndLunchV2")
    EndLunchV2,
    @SerialName("EndBreakV2")
    EndBreakV2,
    @SerialName("CallbackV2")
    CallbackV2,
    /**
     * This is the target for any incoming string that matches none of the serial names above. It
     * carries no SerialName of its own.
     */
    @UnknownCase
    Unknown
}
