/*
 * Holds geofence data in a serializable model where every field may be null, and builds it from a
 * GeofenceResponseDto.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.GeofenceResponseDto
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx decoding leaves absent keys null instead of failing.
 */
@Serializable
data class GeofenceResponse(
    val geofenceId: Int? = null,
    val mobilePolicyId: Int? = null,
    val name: String? = null,
    val priority: Int? = null,
    val shapeType: String? = null,
    val coordinates: CoordinatesResponse? = null,
    val color: String? = null,
    val defaultLaborLevelEnabled: Boolean? = null,
    val useExternalArea: Boolean? = null
)

/**
 * Arguments are positional, so their order must match the constructor's; coordinates stay null
 * when the DTO has none.
 */
fun GeofenceResponseDto.mapToGeofenceResponse() = GeofenceResponse(
    geofenceId, mobilePolicyId, name, priority, shapeType, coordinates?.mapToCoordinatesResponse(), color, defaultLaborLevelEnabled, useExternalArea
)
