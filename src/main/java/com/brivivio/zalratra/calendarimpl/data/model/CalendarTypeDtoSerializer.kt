/*
 * Singleton delegating to CalendarTypeDtoEnumSerializer so that CalendarTypeDto's @Serializable
 * annotation can reference it.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.KSerializer

internal object CalendarTypeDtoSerializer : KSerializer<CalendarTypeDto> by CalendarTypeDtoEnumSerializer()
