/*
 * Moshi response wrapper around a nullable GeographyResponseDto read from the "geography" key.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CoordinatesResponseDto(
    @Json(name = "geography") val geography: GeographyResponseDto? = null
)
