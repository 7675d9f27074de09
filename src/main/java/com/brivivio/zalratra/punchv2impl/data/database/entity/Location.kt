/*
 * Holds one position fix that toEntity copies from the punch flow's geolocation into a stored
 * punch request.
 */
package com.brivivio.zalratra.punchv2impl.data.database.entity

data class Location(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val altitude: Double,
    val altitudeAccuracy: Float,
    val heading: Float,
    val speed: Float,
)
