/*
 * Checks a captured location against a list of geofence polygons.
 */
@file:JvmName("PunchFlowDataKt")

package com.brivivio.zalratra.punchimpl.data.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punchimpl.domain.model.Polygon
import com.brivivio.zalratra.punchimpl.domain.model.isValid

internal fun PunchFlowData.LocationData.isValid(geofences: List<Polygon>): Boolean {
    // Only latitude and longitude form the LatLng; altitude, heading and speed play no part in the
    // check.
    val userCurrentPosition = LatLng(this.latitude, this.longitude)
    return userCurrentPosition.isValid(geofences, this.accuracy.toDouble())
}
