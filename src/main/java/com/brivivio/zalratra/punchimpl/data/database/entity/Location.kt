/*
 * Stores one device position fix: coordinates, altitude, their accuracies, heading and speed.
 */
package com.brivivio.zalratra.punchimpl.data.database.entity

data class Location(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val altitude: Double,
    val altitudeAccuracy: Float,
    val heading: Float,
    val speed: Float,
)
