@file:JvmName("GeoLocationDtoKt")

package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.punchv2.domain.model.GeoLocation

/**
 * Converts a [GeoLocationDto] to a [GeoLocation] domain model.
 */
fun GeoLocationDto.toDomain() =
    GeoLocation(
        latitude = latitude,
        longitude = longitude,
        altitude = altitude,
        accuracy = accuracy,
        altitudeAccuracy = altitudeAccuracy,
        heading = heading,
        speed = speed,
        ipAddress = ipAddress,
        uuid = uuid,
        isMockedLocation = isMockedLocation,
    )
