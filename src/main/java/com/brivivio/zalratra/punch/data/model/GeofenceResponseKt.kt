/*
 * Converts a GeofenceResponseDto into a GeofenceResponse by copying each field across.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.GeofenceResponseDto

/**
 * Scalar fields are copied as they are, while nested coordinates are mapped only when present, so
 * a null stays null.
 */
fun GeofenceResponseDto.mapToGeofenceResponse(): GeofenceResponse = GeofenceResponse(
    geofenceId = geofenceId,
    mobilePolicyId = mobilePolicyId,
    name = name,
    priority = priority,
    shapeType = shapeType,
    coordinates = coordinates?.mapToCoordinatesResponse(),
    color = color,
    defaultLaborLevelEnabled = defaultLaborLevelEnabled
)
