package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so an empty location is sent when the coordinates are unknown.
 */
@JsonClass(generateAdapter = true)
data class GeoLocationDto(
    @Json(name = "latitude") val latitude: Double? = null,
    @Json(name = "longitude") val longitude: Double? = null,
    @Json(name = "altitude") val altitude: Float? = null,
    @Json(name = "accuracy") val accuracy: Float? = null,
    @Json(name = "altitudeAccuracy") val altitudeAccuracy: Float? = null,
    @Json(name = "heading") val heading: Float? = null,
    @Json(name = "speed") val speed: Float? = null,
    @Json(name = "ipAddress") val ipAddress: String = "",
    @Json(name = "uuid") val uUID: String = "",
    @Json(name = "isMockedLocation") val isMockedLocation: Boolean = false,
)
