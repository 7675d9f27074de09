/*
 * Holds one geofence decoded with kotlinx.serialization from a response, including its shape type,
 * priority, display color and nested coordinates.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON object missing any key still decodes, and callers
 * must null-check each field.
 */
@Serializable
data class GeofenceResponseDto(
    val geofenceId: Int? = null,
    val mobilePolicyId: Int? = null,
    val name: String? = null,
    val priority: Int? = null,
    val shapeType: String? = null,
    val coordinates: CoordinatesResponseDto? = null,
    val color: String? = null,
    val defaultLaborLevelEnabled: Boolean? = null,
    val useExternalArea: Boolean? = null
)
