/*
 * Holds the home tasks summary that Moshi parses. All five counters are non-null Ints, so a JSON
 * body without one of them fails to parse.
 */
package com.brivivio.zalratra.homedata.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeTasksResponseDto(
    @Json(name = "order") val order: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "toApprove") val toApprove: Int,
    @Json(name = "dueSoon") val dueSoon: Int,
    @Json(name = "overdue") val overdue: Int
)
