/*
 * Models one calendar response body as four lists that kotlinx.serialization decodes.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key timeOff fills timeOffItems, and the other keys match their property names. None of
 * the four has a default, so decoding fails if a key is missing.
 */
@Serializable
internal data class CalendarEventsDto(
    @SerialName("celebrations")
    val celebrations: List<CelebrationDto>,
    @SerialName("shifts")
    val shifts: List<CalendarSchedulingShiftsDto>,
    @SerialName("calendarItems")
    val calendarItems: List<CalendarItemDto>,
    @SerialName("timeOff")
    val timeOffItems: List<TimeOffItemDto>,
)
