/*
 * Computes distances in metres between coordinate pairs, spherically for map points or through
 * Android's Location for GPS states. Any unavailable or null position gives NaN.
 */
package com.brivivio.zalratra.punch.domain.usecases

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punch.domain.model.GpsState

fun LatLng.distanceTo(other: LatLng) =
    SphericalUtil.computeDistanceBetween(this, other)

fun calculateDistance(
    that: GpsState,
    other: GpsState,
): Float = if (that is GpsState.Available && other is GpsState.Available) {
    // Both states must be Available. Any other pairing returns NaN, which compares false against
    // every distance threshold.
    calculateDistance(that.latitude, that.longitude, other.latitude, other.longitude)
} else Float.NaN

fun calculateDistance(
    latitude1: Double?,
    longitude1: Double?,
    latitude2: Double?,
    longitude2: Double?
): Float = if (latitude1.isNotNull() && longitude1.isNotNull() && latitude2.isNotNull() && longitude2.isNotNull()) {
    val results = FloatArray(3)
    // Location fills index 0 with the distance and the later slots with bearings, so only the
    // first entry is returned.
    Location.distanceBetween(latitude1!!, longitude1!!, latitude2!!, longitude2!!, results)
    results.first()
} else Float.NaN
