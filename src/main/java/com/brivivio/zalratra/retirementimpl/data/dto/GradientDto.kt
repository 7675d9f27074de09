/*
 * Moshi DTO for a gradient of start, middle and end strings plus a direction; every field is
 * required and non-null.
 */
package com.brivivio.zalratra.retirementimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GradientDto(
    @Json(name = "start") val start: String,
    @Json(name = "middle") val middle: String,
    @Json(name = "end") val end: String,
    @Json(name = "direction") val direction: GradientDirectionDto
)
