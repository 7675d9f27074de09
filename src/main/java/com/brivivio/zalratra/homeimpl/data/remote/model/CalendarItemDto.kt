/*
 * Describes one calendar entry: its time span, type, request status, color and all-day flag.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * Moshi has no built-in Instant adapter, so start and end need one registered.
 */
@JsonClass(generateAdapter = true)
data class CalendarItemDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "start") val start: Instant,
    @Json(name = "end") val end: Instant,
    @Json(name = "duration") val duration: String,
    @Json(name = "type") val type: String,
    @Json(name = "requestStatus") val requestStatus: TimeOffStatusDto?,
    @Json(name = "colorAlias") val colorAlias: ColorAliasDto?,
    @Json(name = "allDay") val allDay: Boolean?,
)
