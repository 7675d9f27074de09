package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.GeofenceResponseDto

/**
 * Arguments are positional, so they must follow GeofenceResponse's parameter order; null
 * coordinates stay null.
 */
fun GeofenceResponseDto.mapToGeofenceResponse() = GeofenceResponse(
    geofenceId, mobilePolicyId, name, priority, shapeType, coordinates?.mapToCoordinatesResponse(), color, defaultLaborLevelEnabled, useExternalArea
)
