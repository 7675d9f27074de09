/*
 * Polygon areas for punching, and whether punches outside them are permitted.
 */
package com.brivivio.zalratra.punchimpl.domain.model

data class PunchGeofenceSettings(
    val isAllowedToPunchOutsideOfGeofence: Boolean,
    val polygons: List<Polygon>
)
