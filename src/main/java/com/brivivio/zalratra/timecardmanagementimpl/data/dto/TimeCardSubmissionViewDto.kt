package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Wire format comes from TimeCardSubmissionViewDtoSerializer rather than the default enum
 * serializer.
 */
@Serializable(with = TimeCardSubmissionViewDtoSerializer::class)
enum class TimeCardSubmissionViewDto {
    StartTimeDuration,
    StartTimeEndTime,
    StartTimeEndTimeLunch,
    DurationOnly,
    Unknown,
}
