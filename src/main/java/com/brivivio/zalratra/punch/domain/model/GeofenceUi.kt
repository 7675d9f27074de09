/*
 * Holds a geofence for the UI layer and builds it from the network response by copying each field,
 * with the nested coordinates converted through their own mapper.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.GeofenceResponse

class GeofenceUi(
    val geofenceId: Int? = null,
    val mobilePolicyId: Int? = null,
    val name: String? = null,
    val priority: Int? = null,
    val shapeType: String? = null,
    val coordinates: CoordinatesUi? = null,
    val color: String? = null,
    val defaultLaborLevelEnabled: Boolean? = null,
)

/**
 * A null coordinates value stays null instead of being mapped.
 */
fun GeofenceResponse.mapToGeofenceUi() = GeofenceUi(
    geofenceId = geofenceId,
    mobilePolicyId = mobilePolicyId,
    name = name,
    priority = priority,
    shapeType = shapeType,
    coordinates = coordinates?.mapToCoordinatesUi(),
    color = color,
    defaultLaborLevelEnabled = defaultLaborLevelEnabled
)
