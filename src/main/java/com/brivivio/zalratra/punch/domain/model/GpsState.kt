/*
 * Models the device location as one of three states and converts the core location data into them,
 * one case for each source case.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.coredata.model.LocationData

sealed interface GpsState {
    data object Unavailable : GpsState
    data object PermissionsMissing : GpsState
    data class Available(
        val latitude: Double,
        val longitude: Double,
        val accuracy: Float,
        val altitudeAccuracy: Float?,
        val heading: Float?,
        val speed: Float?,
        val isMock: Boolean
    ): GpsState
}

/**
 * The when has no else branch, so it compiles only while it covers every source case, and only
 * Available carries coordinates.
 */
fun LocationData.mapToDomain() = when (this) {
    is LocationData.Available -> GpsState.Available(
        latitude = latitude,
        longitude = longitude,
        accuracy = accuracy,
        altitudeAccuracy = altitudeAccuracy,
        heading = heading,
        speed = speed,
        isMock = isMock,
    )
    is LocationData.Unavailable -> GpsState.Unavailable
    is LocationData.MissingPermissions -> GpsState.PermissionsMissing
}
