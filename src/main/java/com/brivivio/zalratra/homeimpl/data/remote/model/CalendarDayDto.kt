/*
 * Gives one day's event total and the events, which may be null.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalendarDayDto(
    @Json(name = "totalCount") val totalCount: Int,
    @Json(name = "events") val events: List<CalendarItemDto>?,
)
