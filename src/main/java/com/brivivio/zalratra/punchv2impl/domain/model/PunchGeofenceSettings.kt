/*
 * Holds the geofence polygons and whether punching outside them is allowed.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

data class PunchGeofenceSettings(
    val isAllowedToPunchOutsideOfGeofence: Boolean,
    val polygons: List<Polygon>
)
