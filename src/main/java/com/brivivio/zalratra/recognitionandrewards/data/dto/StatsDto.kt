/*
 * Maps comment, reaction and view counts; each is a required Int, so a missing or null count fails
 * decoding.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatsDto(
    @Json(name = "commentCount")
    val commentCount: Int,
    @Json(name = "reactionCount")
    val reactionCount: Int,
    @Json(name = "viewCount")
    val viewCount: Int,
)
