package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to null, empty or false; uUID is serialized as
 * "uuid" by kotlinx and Moshi alike.
 */
@Serializable
data class GeoLocationDto(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val altitude: Float? = null,
    val accuracy: Float? = null,
    val altitudeAccuracy: Float? = null,
    val heading: Float? = null,
    val speed: Float? = null,
    val ipAddress: String = "",
    @Json(name = "uuid") @SerialName("uuid") val uUID: String = "",
    val isMockedLocation: Boolean = false,
)
