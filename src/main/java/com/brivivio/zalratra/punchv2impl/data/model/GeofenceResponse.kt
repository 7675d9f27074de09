/*
 * Geofence record decoded by kotlinx.serialization; each field is nullable with a null default, so
 * input may leave any of them out.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import kotlinx.serialization.Serializable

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
    val useExternalArea: Boolean? = null,
)
