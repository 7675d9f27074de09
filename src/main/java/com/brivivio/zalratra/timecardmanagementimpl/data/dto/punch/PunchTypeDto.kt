package com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

/**
 * Matches DTO object that is returned from API
 */
@Serializable(PunchTypeSerializer::class)
internal enum class PunchTypeDto {
    ClockIn,
    ClockOut,
    StartBreak,
    EndBreak,
    StartLunch,
    EndLunch,
    Transfer,
    CallBack,
    SplitShift,
    NonWork,
    Work,
    SwipeAndGo,
    MakeUpTime,
    /**
     * Written by toDto for PunchType.Unknown.
     */
    Undefined,
    /**
     * Decoded when the incoming name matches no entry.
     */
    @UnknownCase
    Unknown
}
