/*
 * Exposes the attendee enum serializer as a singleton object through delegation.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.KSerializer

internal object AttendeeResponseDtoSerializer :
    KSerializer<AttendeeResponseDto> by AttendeeResponseDtoEnumSerializer()
