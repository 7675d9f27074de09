/*
 * Holds a coordinate system id and a well-known-text string for Moshi, both nullable and
 * defaulting to null.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GeographyResponse(
    @Json(name = "coordinateSystemId") val coordinateSystemId: Int? = null,
    @Json(name = "wellKnownText") val wellKnownText: String? = null
)
