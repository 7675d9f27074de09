/*
 * Models a location lookup outcome: a full fix including accuracies, heading, speed and a mock
 * flag, else unavailable or missing permissions.
 */
package com.brivivio.zalratra.coredata.model

sealed interface LocationData {
    data class Available(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float,
        val altitude: Double,
        val altitudeAccuracy: Float,
        val heading: Float,
        val speed: Float,
        val isMock: Boolean,
    ) : LocationData

    data object Unavailable : LocationData

    data object MissingPermissions : LocationData
}
