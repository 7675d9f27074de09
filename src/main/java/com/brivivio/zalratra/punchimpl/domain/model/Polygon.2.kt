package com.brivivio.zalratra.punchimpl.domain.model

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punchimpl.data.model.GeofenceResponse
import com.brivivio.zalratra.punchimpl.domain.usecase.distanceTo

/**
 * Missing text and unparseable text both yield an empty list, but only a parse failure is logged.
 * A null geofenceId becomes an empty id.
 */
fun GeofenceResponse.mapToPolygons(): List<Polygon> {
    val data = coordinates?.geography
    val wellKnownText = data?.wellKnownText
    if (wellKnownText != null) {
        val id = geofenceId
        val polygons = Polygon.parseOrNull(
            wellKnownText,
            id?.toString() ?: "",
            useExternalArea == true
        )
        if (polygons == null) {
            Logger.error("Error parsing polygon data: $wellKnownText", LogCategory.Punch)
        }
        return polygons ?: emptyList()
    }

    return emptyList()
}

// Inner geofences take precedence: if any exist, the point must lie in one of them;
// otherwise the point must lie outside every external area.
fun LatLng.isValid(
    geofences: List<Polygon>,
    toleranceInMeters: Double = 0.0,
): Boolean {
    // With no geofences, every point passes.
    if (geofences.isEmpty()) return true
    return if (geofences.any { !it.useExternalArea }) {
        geofences.any { !it.useExternalArea && it.contains(this, toleranceInMeters) }
    } else {
        geofences.none { it.contains(this, toleranceInMeters) }
    }
}

fun Polygon.contains(point: LatLng): Boolean {
    return PolyUtil.containsLocation(
        /* point = */ point,
        /* polygon = */ points,
        /* geodesic = */ true
    )
}

fun Polygon.nearestPointToOrNull(point: LatLng): LatLng? {
    return points.minByOrNull { distanceTo(it, point) }
}

/**
 * A point outside the polygon still counts if it is within the tolerance of the nearest vertex.
 * Distance to the edges is not measured.
 */
fun Polygon.contains(point: LatLng, toleranceInMeters: Double = 0.0): Boolean {
    return if (contains(point)) {
        true
    } else {
        val nearestPoint = nearestPointToOrNull(point) ?: return false
        val distance = distanceTo(point, nearestPoint)
        distance <= toleranceInMeters
    }
}

fun List<Polygon>.contains(point: LatLng): Boolean {
    return if (isEmpty()) {
        false
    } else {
        any { it.contains(point) }
    }
}

fun List<Polygon>.contains(point: LatLng, toleranceInMeters: Double = 0.0): Boolean {
    return if (isEmpty()) {
        false
    } else {
        any { it.contains(point, toleranceInMeters) }
    }
}

/**
 * The fix accuracy is the tolerance, so a coarser fix widens inner areas and also widens the
 * external areas that reject the point.
 */
fun LocationData.Available.isValid(
    geofences: List<Polygon>
): Boolean {
    return LatLng(latitude, longitude).isValid(geofences, accuracy)
}
