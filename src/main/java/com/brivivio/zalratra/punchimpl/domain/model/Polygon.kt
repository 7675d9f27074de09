package com.brivivio.zalratra.punchimpl.domain.model

import com.google.android.gms.maps.model.LatLng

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
                // The keyword must be followed by a space. "POLYGON((0 0,..." yields "POLYGON((0"
                // and returns null.
                data.substringBefore(" ") == "POLYGON" -> "POLYGON"
                data.substringBefore(" ") == "MULTIPOLYGON" -> "MULTIPOLYGON"
                else -> return null
            }
            val cleanData = if (type == "MULTIPOLYGON") data.removePrefix("MULTIPOLYGON") else data.removePrefix("POLYGON")

            // Parse Coordinates
            return if (type == "MULTIPOLYGON") {
                // Parse polygon by polygon
                val polygons = cleanData.split(")),").mapNotNull { it.toPolygonPointsOrNull() }
                // Parts that fail to parse are skipped. A MULTIPOLYGON with no valid part gives an
                // empty list, not null.
                polygons.map { Polygon(id, it, useExternalArea) }
            } else {
                val points = cleanData.toPolygonPointsOrNull()
                if (points == null) { null } else { listOf(Polygon(id, points, useExternalArea)) }
            }
        }

        /** The points of a polygon looks like: "0 0,1 1,2 2,..." */
        private fun String.toPolygonPointsOrNull(): List<LatLng>? {
            // All parentheses are stripped, so inner rings (holes) merge into the same point list.
            val points = replace(")", "").replace("(", "").trim().split(",").map { it.trim() }
            // At least three points are needed, both before and after malformed pairs are dropped.
            return if (points.size <= 2) null else points.mapNotNull {
                val data = it.split(" ").mapNotNull { it.toDoubleOrNull() }
                // Coordinates come as "x y", meaning longitude then latitude, so they are swapped
                // for LatLng.
                if (data.size != 2) null else LatLng(data[1], data[0])
            }.takeIf { it.size > 2 }
        }
    }
}
