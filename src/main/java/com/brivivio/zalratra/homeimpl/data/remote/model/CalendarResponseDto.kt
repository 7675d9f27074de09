/*
 * Holds the calendar part of a response, parsed by a Moshi-generated adapter.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four properties are non-null, so a missing or null key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class CalendarResponseDto(@Json(name="order") val order: Int,
    @Json(name="today") val today: CalendarDayDto,
    @Json(name="tomorrow") val tomorrow: CalendarDayDto,
    @Json(name="hasError") val hasError: Boolean)
