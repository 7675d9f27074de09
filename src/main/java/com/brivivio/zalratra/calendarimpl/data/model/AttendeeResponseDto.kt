package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

/** An attendee's response to an event invitation. */
@Serializable(with = AttendeeResponseDtoSerializer::class)
enum class AttendeeResponseDto {
    Accepted,
    Tentative,
    Declined,
    Unknown,
}
