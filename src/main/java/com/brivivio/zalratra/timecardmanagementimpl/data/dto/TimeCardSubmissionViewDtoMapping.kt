/*
 * Maps the serialized submission view enum to its domain counterpart, one case per entry. The
 * Unknown entry has no domain equivalent and maps to null, so the result type is nullable.
 */
@file:JvmName("TimeCardSubmissionViewDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSubmissionView

fun TimeCardSubmissionViewDto.toDomain() = when (this) {
    TimeCardSubmissionViewDto.DurationOnly -> TimeCardSubmissionView.DurationOnly
    TimeCardSubmissionViewDto.StartTimeDuration -> TimeCardSubmissionView.StartTimeDuration
    TimeCardSubmissionViewDto.StartTimeEndTime -> TimeCardSubmissionView.StartTimeEndTime
    TimeCardSubmissionViewDto.StartTimeEndTimeLunch -> TimeCardSubmissionView.StartTimeEndTimeLunch
    // Callers must handle this null for unrecognized values.
    TimeCardSubmissionViewDto.Unknown -> null
}
