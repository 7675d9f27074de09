/*
 * Holds one time-off entry: a required description string and an available amount parsed as a
 * Double, so fractional values are kept.
 */
package com.brivivio.zalratra.homeimpl.data.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeTimeOffItemResponseV2Dto(
    @Json(name = "description") val description: String,
    @Json(name = "available") val available: Double
)
