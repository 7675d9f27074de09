/*
 * Converts polygon and multipolygon text into Polygon values with map coordinates. parseOrNull
 * chooses the shape from the leading word and hands each ring's text to toPolygonPointsOrNull,
 * which strips parentheses and drops malformed points.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.google.android.gms.maps.model.LatLng

data class Polygon(
    val id: String = "",
    val points: List<LatLng>,
    val useExternalArea: Boolean,
) {

    /**
     * Plain mean of the vertices, not the area centroid; e.g. (0,0),(0,2),(2,0) gives
     * (0.667,0.667).
     */
    val center: LatLng
        get() = LatLng(
            points.map { it.latitude }.average(),
            points.map { it.longitude }.average(),
        )

    companion object {

        fun parseOrNull(data: String, id: String = "", useExternalArea: Boolean): List<Polygon>? {
            // A keyword without a following space falls to else; multipolygon parts with under
            // three valid points are skipped, but a bad single polygon returns null.
            return when (data.substringBefore(" ")) {
                "MULTIPOLYGON" -> data.removePrefix("MULTIPOLYGON")
                    .split(")),")
                    .mapNotNull { multiPolygonData ->
                        Polygon(
                            id = id,
                            points = multiPolygonData.toPolygonPointsOrNull() ?: return@mapNotNull null,
                            useExternalArea = useExternalArea,
                        )
                    }

                "POLYGON" -> listOf(
                    Polygon(
                        id = id,
                        points = data.removePrefix("POLYGON").toPolygonPointsOrNull() ?: return null,
                        useExternalArea = useExternalArea,
                    )
                )

                else -> null
            }
        }

        private fun String.toPolygonPointsOrNull(): List<LatLng>? {
            return replace(")", "")
                .replace("(", "")
                .trim()
                .split(",")
                .map { it.trim() }
                .takeIf { it.size > 2 }
                ?.mapNotNull {
                    // Points are 'longitude latitude', hence the swap: '13.4 52.5' becomes
                    // latitude 52.5, longitude 13.4.
                    it.split(" ")
                        .mapNotNull { it.toDoubleOrNull() }
                        .takeIf { it.count() == 2 }
                        ?.let { LatLng(it[1], it[0]) }
                }.takeIf { it?.count() ?: 0 > 2 }
        }
    }
}
