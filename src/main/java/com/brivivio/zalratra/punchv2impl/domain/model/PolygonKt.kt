/*
 * Turns a geofence response into polygons and checks locations against them. Containment uses
 * PolyUtil with geodesic edges. Outside that, a point still counts as inside when its distance to
 * the polygon's nearest vertex is within the tolerance. The location-data overload passes its
 * accuracy as that tolerance.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punchv2impl.data.model.GeofenceResponse
import com.brivivio.zalratra.punchv2impl.domain.usecase.distanceTo

/**
 * Missing well-known text gives an empty list, and so does a parse failure, which is logged first;
 * a null id becomes an empty string and a null flag becomes false.
 */
internal fun GeofenceResponse.mapToPolygons(): List<Polygon> {
    return coordinates?.geography?.wellKnownText?.let { data ->
        Polygon.parseOrNull(data, geofenceId?.toString() ?: "", useExternalArea == true)
            ?: run {
                Logger.error("Error parsing polygon data: $data", LogCategory.PunchV2)
                null
            }
    } ?: listOf()
}

// Inclusion areas take precedence: if any exist, the point must lie in one of them;
// otherwise all geofences are exclusion areas and the point must lie in none of them.
internal fun LatLng.isValid(
    geofences: List<Polygon>,
    toleranceInMeters: Double = 0.0
): Boolean {
    // No geofences means no restriction, so every point passes.
    if (geofences.isEmpty()) {
        return true
    }
    return if (geofences.any { !it.useExternalArea }) {
        geofences.any { polygon ->
            !polygon.useExternalArea && polygon.contains(this, toleranceInMeters)
        }
    } else {
        // Tolerance counts here too, so a point outside an exclusion area but within tolerance of
        // one of its vertices is rejected.
        !geofences.contains(this, toleranceInMeters = toleranceInMeters)
    }
}

internal fun Polygon.contains(point: LatLng): Boolean {
    return PolyUtil.containsLocation(
        point,
        points,
        true
    )
}

/**
 * Only vertices are compared, not edges; on a tie the earlier vertex is kept, and a polygon with
 * no points gives null.
 */
internal fun Polygon.nearestPointToOrNull(point: LatLng): LatLng? {
    var thePoint: LatLng? = null

    for (nextPoint in points) {
        if (thePoint == null) {
            thePoint = nextPoint
            continue
        }

        val thePointDistance = thePoint.distanceTo(point)
        val nextPointDistance = nextPoint.distanceTo(point)

        if (thePointDistance > nextPointDistance) {
            thePoint = nextPoint
        }
    }

    return thePoint
}

internal fun Polygon.contains(
    point: LatLng,
    toleranceInMeters: Double = 0.0
): Boolean {
    return if (contains(point)) {
        true
    } else {
        // With a tolerance of 50, a point 30 m from the nearest vertex passes; with 0 it passes
        // only when it lies exactly on a vertex.
        nearestPointToOrNull(point)?.let { nearest ->
            point.distanceTo(nearest) <= toleranceInMeters
        } ?: false
    }
}

internal fun List<Polygon>.contains(point: LatLng): Boolean {
    return any { polygon ->
        polygon.contains(point)
    }
}

internal fun List<Polygon>.contains(
    point: LatLng,
    toleranceInMeters: Double = 0.0
): Boolean {
    return any { polygon ->
        polygon.contains(point, toleranceInMeters)
    }
}

internal fun LocationData.Available.isValid(
    geofences: List<Polygon>
): Boolean {
    return LatLng(latitude, longitude).isValid(
        geofences = geofences,
        toleranceInMeters = accuracy.toDouble()
    )
}
