package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents metadata about the person attending the event and their response.
 *
 * @property personId The id of the person.
 * @property response A response from the attendee about attending to the event.
 */
@Serializable
data class AttendeeDto(
    @SerialName("personId") val personId: String,
    @SerialName("response") val response: AttendeeResponseDto,
)
