package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

@Serializable(with = QuestionPunchTypeDtoSerializer::class)
enum class QuestionPunchTypeDto {
    Transfer,
    StartLunch,
    StartBreak,
    ClockIn,
    ClockOut,
    EndLunch,
    EndBreak,
    Callback,
    TransferV2,
    StartLunchV2,
    StartBreakV2,
    ClockInV2,
    ClockOutV2,
    EndLunchV2,
    EndBreakV2,
    CallbackV2,
    /**
     * Unmatched strings decode to this case; the first UnknownCase-annotated case wins, so keep
     * only one.
     */
    @UnknownCase
    Unknown
}
