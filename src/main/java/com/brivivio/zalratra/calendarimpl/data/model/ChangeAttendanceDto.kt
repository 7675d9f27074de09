/*
 * Serializable wrapper that carries exactly one attendee response value.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeAttendanceDto(
    val response: AttendeeResponseDto
)
