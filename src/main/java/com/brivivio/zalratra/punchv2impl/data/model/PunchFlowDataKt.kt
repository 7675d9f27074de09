/*
 * Adds a geofence check to punch location data.
 */
@file:JvmName("PunchFlowDataKt")

package com.brivivio.zalratra.punchv2impl.data.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punchv2impl.domain.model.Polygon
import com.brivivio.zalratra.punchv2impl.domain.model.isValid

/**
 * Builds a LatLng from the coordinates and delegates to its isValid, widening accuracy from Float
 * to Double.
 */
internal fun PunchFlowData.LocationData.isValid(geofences: List<Polygon>) =
    LatLng(latitude, longitude).isValid(geofences, accuracy.toDouble())
