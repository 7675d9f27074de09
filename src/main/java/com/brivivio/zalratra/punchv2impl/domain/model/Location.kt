/*
 * Holds optional location readings and builds them from either a stored punch request entity or a
 * location DTO.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.dto.LocationDto

data class Location(
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Float?,
    val altitude: Double?,
    val altitudeAccuracy: Float?,
    val heading: Float?,
    val speed: Float?
)

/**
 * Returns null when the entity has no location; otherwise copies all seven fields across
 * unchanged.
 */
fun PunchRequestEntity.mapToLocation(): Location? = location?.let {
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

/**
 * The DTO supplies only latitude, longitude and accuracy, so accuracy is converted to Float and
 * the other four fields stay null.
 */
fun LocationDto.mapToLocation(): Location = Location(
    latitude = latitude,
    longitude = longitude,
    accuracy = accuracy?.toFloat(),
    altitude = null,
    altitudeAccuracy = null,
    heading = null,
    speed = null,
)
