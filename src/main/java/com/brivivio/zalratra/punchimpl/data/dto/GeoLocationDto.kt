package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to null, empty or false; uUID is serialized as
 * "uuid".
 */
@Serializable
internal data class GeoLocationDto(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val altitude: Float? = null,
    val accuracy: Float? = null,
    val altitudeAccuracy: Float? = null,
    val heading: Float? = null,
    val speed: Float? = null,
    val ipAddress: String = "",
    @SerialName("uuid") val uUID: String = "",
    val isMockedLocation: Boolean = false,
)
