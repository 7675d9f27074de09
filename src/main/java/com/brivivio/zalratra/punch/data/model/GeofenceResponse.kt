/*
 * Describes one geofence as Moshi parses it, with every field nullable and defaulting to null, so
 * a missing key leaves that field null instead of failing.
 */
package com.brivivio.zalratra.punch.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This is a plain class, not a data class, so instances compare by reference and get no generated
 * copy or toString.
 */
@JsonClass(generateAdapter = true)
class GeofenceResponse(
    @Json(name = "geofenceId") val geofenceId: Int? = null,
    @Json(name = "mobilePolicyId") val mobilePolicyId: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "priority") val priority: Int? = null,
    @Json(name = "shapeType") val shapeType: String? = null,
    @Json(name = "coordinates") val coordinates: CoordinatesResponse? = null,
    @Json(name = "color") val color: String? = null,
    @Json(name = "defaultLaborLevelEnabled") val defaultLaborLevelEnabled: Boolean? = null
)
