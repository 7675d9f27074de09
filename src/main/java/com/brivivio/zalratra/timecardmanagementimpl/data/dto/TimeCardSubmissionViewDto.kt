/*
 * Lists the time card submission layouts, coded by TimeCardSubmissionViewDtoSerializer. Each known
 * layout is tied to its text through @SerialName.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = TimeCardSubmissionViewDtoSerializer::class)
enum class TimeCardSubmissionViewDto {
    @SerialName("StartTimeDuration")
    StartTimeDuration,

    @SerialName("StartTimeEndTime")
    StartTimeEndTime,

    @SerialName("StartTimeEndTimeLunch")
    StartTimeEndTimeLunch,

    @SerialName("DurationOnly")
    DurationOnly,

    @UnknownCase
    Unknown,
}
