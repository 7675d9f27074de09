package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

/**
 * A DTO model representing the GeoLocation of the device.
 */
@Serializable
data class GeoLocationDto(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val altitude: Float? = null,
    val accuracy: Float? = null,
    val altitudeAccuracy: Float? = null,
    val heading: Float? = null,
    val speed: Float? = null,
    val ipAddress: String = "",
    val uuid: String = "",
    val isMockedLocation: Boolean = false,
)
