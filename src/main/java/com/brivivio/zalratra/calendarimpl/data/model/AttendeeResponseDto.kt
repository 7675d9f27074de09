/*
 * Declares the attendee responses handled by AttendeeResponseDtoSerializer, with each named case
 * bound to its wire string through SerialName.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An attendee's response to an event invitation. */
@Serializable(with = AttendeeResponseDtoSerializer::class)
enum class AttendeeResponseDto {
    @SerialName("Accepted")
    Accepted,

    @SerialName("Tentative")
    Tentative,

    @SerialName("Declined")
    Declined,

    /**
     * This is the only case without a SerialName and is tagged UnknownCase instead.
     */
    @UnknownCase
    Unknown,
}
