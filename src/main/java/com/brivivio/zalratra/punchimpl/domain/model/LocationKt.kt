/*
 * Builds the domain Location either from a network location object or from a stored punch
 * request's location.
 */
@file:JvmName("LocationKt")

package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.data.dto.LocationDto

fun LocationDto.mapToLocation(): Location {
    return Location(
        latitude = this.latitude,
        longitude = this.longitude,
        accuracy = this.accuracy?.toFloat(),
        altitude = null,
        altitudeAccuracy = null,
        heading = null,
        speed = null
    )
}

fun PunchRequestEntity.mapToLocation(): Location? {
    // An entity without a location yields null; otherwise every field is copied unchanged.
    return location?.let {
        Location(
            latitude = it.latitude,
            longitude = it.longitude,
            accuracy = it.accuracy,
            altitude = it.altitude,
            altitudeAccuracy = it.altitudeAccuracy,
            heading = it.heading,
            speed = it.speed
        )
    }
}
