package com.brivivio.zalratra.punchv2.domain.model

import kotlinx.serialization.Serializable

/**
 * Encoded and decoded by serial name through PunchTypeSerializer, not by constant name.
 */
@Serializable(with = PunchTypeSerializer::class)
enum class PunchType {
    ClockIn,
    ClockInTransfer,
    ClockOut,
    StartBreak,
    EndBreak,
    EndBreakTransfer,
    StartLunch,
    EndLunch,
    EndLunchTransfer,
    Transfer,
    CallBack,
    Unknown
}
