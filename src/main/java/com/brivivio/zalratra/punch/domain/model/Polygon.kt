/*
 * Named area given by its vertices; center is the plain mean of their latitudes and longitudes,
 * recomputed on every read.
 */
package com.brivivio.zalratra.punch.domain.model

import com.google.android.gms.maps.model.LatLng
import com.brivivio.zalratra.punch.domain.usecases.distanceTo

data class Polygon(
    val name: String,
    val points: List<LatLng>,
) {
    val center: LatLng get() = points.map { it.latitude }.average().let { averageLatitude ->
        points.map { it.longitude }.average().let { averageLongitude ->
            LatLng(averageLatitude, averageLongitude)
        }
    }

    /**
     * Computed once at construction, and center is re-read for each point; an empty points list
     * makes maxOf throw here.
     */
    val circumscribedCircleRadius: Double = points.maxOf { it.distanceTo(other = center) }
}
