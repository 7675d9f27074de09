/*
 * Holds a start and end date as plain strings for kotlinx serialization.
 */
package com.brivivio.zalratra.calendarimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CalendarInstanceDto(
    val startDate: String,
    val endDate: String,
)
