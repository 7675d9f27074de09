/*
 * Converts a GeofenceResponseDto into a GeofenceResponse by passing the listed fields through
 * unchanged; coordinates are mapped with mapToCoordinatesResponse only when present and stay null
 * otherwise.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.GeofenceResponseDto

internal fun GeofenceResponseDto.mapToGeofenceResponse() = GeofenceResponse(
    geofenceId = geofenceId,
    mobilePolicyId = mobilePolicyId,
    name = name,
    priority = priority,
    shapeType = shapeType,
    coordinates = coordinates?.mapToCoordinatesResponse(),
    color = color,
    defaultLaborLevelEnabled = defaultLaborLevelEnabled,
    useExternalArea = useExternalArea,
)
