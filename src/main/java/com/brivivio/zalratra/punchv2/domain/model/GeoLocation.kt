/*
 * Holds one kotlinx-serializable location reading. Each coordinate and motion field defaults to
 * null, ipAddress and uuid default to empty strings, and isMockedLocation defaults to false.
 */
package com.brivivio.zalratra.punchv2.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class GeoLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val altitude: Float? = null,
    val accuracy: Float? = null,
    val altitudeAccuracy: Float? = null,
    val heading: Float? = null,
    val speed: Float? = null,
    val ipAddress: String = "",
    val uuid: String = "",
    val isMockedLocation: Boolean = false,
)
