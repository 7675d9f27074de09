/*
 * Geography payload readable by both Moshi and kotlinx.serialization; an absent key reads as null.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class GeographyResponseDto(
    @Json(name = "coordinateSystemId") val coordinateSystemId: Int? = null,
    @Json(name = "wellKnownText") val wellKnownText: String? = null,
)
