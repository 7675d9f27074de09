package com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Matches DTO object that is returned from API. The serial names are the API's punch type names,
 * the same strings as PunchType.rawValue.
 */
@Serializable(PunchTypeSerializer::class)
internal enum class PunchTypeDto {
    @SerialName("clockIn")
    ClockIn,
    @SerialName("clockOut")
    ClockOut,
    @SerialName("startBreak")
    StartBreak,
    @SerialName("endBreak")
    EndBreak,
    @SerialName("startLunch")
    StartLunch,
    @SerialName("endLunch")
    EndLunch,
    @SerialName("transfer")
    Transfer,
    @SerialName("callback")
    CallBack,
    @SerialName("splitShift")
    SplitShift,
    @SerialName("nonWork")
    NonWork,
    @SerialName("work")
    Work,
    @SerialName("swipeAndGo")
    SwipeAndGo,
    @SerialName("makeUpTime")
    MakeUpTime,
    /**
     * Written by toDto for PunchType.Unknown.
     */
    @SerialName("undefined")
    Undefined,
    /**
     * Decoded when the incoming name matches no entry.
     */
    @UnknownCase
    Unknown
}
