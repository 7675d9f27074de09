/*
 * Turns geofence shapes, given as POLYGON or MULTIPOLYGON well-known text, into Polygon lists and
 * tests map points against them. GeofenceResponse.mapToPolygons reads the text, calls parseOrNull,
 * and logs and falls back to an empty list when parsing fails. Containment first uses the geodesic
 * PolyUtil test, then accepts a point within a tolerance of the polygon's nearest vertex.
 * LatLng.isValid applies the inner-versus-external rule on top of that, and
 * LocationData.Available.isValid passes the location's accuracy as the tolerance.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.punch.domain.usecases.distanceTo
import com.brivivio.zalratra.punchimpl.data.model.GeofenceResponse
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

/**
 * @param id zone id.
 * @param points list of coordinates, all belong to one polygon shape.
 */
data class Polygon(
    val id: String = "",
    val points: List<LatLng>,
    val useExternalArea: Boolean,
) {
    /** The average of the points' coordinates. */
    val center: LatLng
        get() = LatLng(
            points.map { it.latitude }.average(),
            points.map { it.longitude }.average()
        )

    companion object {
        /** Parses POLYGON or MULTIPOLYGON text into polygons, or returns null if it can't be parsed. */
        fun parseOrNull(data: String, id: String = "", useExternalArea: Boolean): List<Polygon>? {
            // Detect data type
            val type = when {
                // The type is the text before the first space, so "POLYGON ((30 10, 40 40, 20
                // 40))" yields "POLYGON", while "POLYGON((..." has no space there and returns
                // null.
                data.substringBefore(" ") == "POLYGON" -> "POLYGON"
                data.substringBefore(" ") == "MULTIPOLYGON" -> "MULTIPOLYGON"
                else -> return null
            }
            // Only the keyword is removed here; the parentheses are stripped later, chunk by
            // chunk.
            val cleanData = if (type == "MULTIPOLYGON") data.removePrefix("MULTIPOLYGON") else data.removePrefix("POLYGON")

            // Parse Coordinates
            return if (type == "MULTIPOLYGON") {
                // Parse polygon by polygon
                val polygons = cleanData.split(")),").mapNotNull { it.toPolygonPointsOrNull() }
                polygons.map { Polygon(id, it, useExternalArea) }
            } else {
                val points = cleanData.toPolygonPointsOrNull()
                // A null here reaches mapToPolygons, which logs the raw text.
                if (points == null) { null } else { listOf(Polygon(id, points, useExternalArea)) }
            }
        }

        /** The points of a polygon looks like: "0 0,1 1,2 2,..." */
        private fun String.toPolygonPointsOrNull(): List<LatLng>? {
            // "(30 10, 40 40, 20 40)" becomes ["30 10", "40 40", "20 40"].
            val points = replace(")", "").replace("(", "").trim().split(",").map { it.trim() }
            return if (points.size <= 2) null else points.mapNotNull {
                val data = it.split(" ").mapNotNull { it.toDoubleOrNull() }
                // Well-known text orders each pair as x y (longitude, latitude), so "30 10"
                // becomes LatLng(10.0, 30.0); pairs without exactly two numbers are skipped, and
                // the result must still have more than two points.
                if (data.size != 2) null else LatLng(data[1], data[0])
            }.takeIf { it.size > 2 }
        }
    }
}

fun GeofenceResponse.mapToPolygons(): List<Polygon> {
    val data = coordinates?.geography
    val wellKnownText = data?.wellKnownText
    // Missing coordinates, geography or text give an empty list without logging.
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
        // External areas are ignored here: a point inside both an inner zone and an external area
        // is still valid.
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
    // Only vertices are compared, not edges; the result is null only when points is empty.
    return points.minByOrNull { it.distanceTo(point) }
}

fun Polygon.contains(point: LatLng, toleranceInMeters: Double = 0.0): Boolean {
    return if (contains(point)) {
        true
    } else {
        // A point near the middle of a long edge but far from both its ends is not accepted by the
        // tolerance.
        val nearestPoint = nearestPointToOrNull(point) ?: return false
        val distance = point.distanceTo(nearestPoint)
        // With a nearest vertex 5 away and a tolerance of 10, the point counts as inside.
        distance <= toleranceInMeters
    }
}

fun List<Polygon>.contains(point: LatLng): Boolean {
    // An empty list contains no point, with or without tolerance.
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

fun LocationData.Available.isValid(
    geofences: List<Polygon>
): Boolean {
    // A less accurate fix gets a wider margin around each zone.
    return LatLng(latitude, longitude).isValid(geofences, accuracy.toDouble())
}
