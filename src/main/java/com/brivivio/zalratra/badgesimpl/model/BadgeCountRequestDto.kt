/*
 * Moshi request body naming the badges to count and whether cached values may be used.
 */
package com.brivivio.zalratra.badgesimpl.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeCountRequestDto(
    @Json(name = "badges") val badges: List<String>,
    @Json(name = "useCache") val useCache: Boolean,
)
