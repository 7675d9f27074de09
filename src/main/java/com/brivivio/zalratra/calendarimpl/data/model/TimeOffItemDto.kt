package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeOffItemDto(
    val requestId: String,
    val requestType: String,
    val startDate: String,
    val endDate: String,
    val startTime: String,
    val endTime: String,
    val status: StatusDto,
) {

    @Serializable(with = TimeOffStatusDtoSerializer::class)
    enum class StatusDto {
        Pending,
        Approved,
        Denied,
        Cancelled,
        Taken,
        Partial,
        Unknown,
    }
}
