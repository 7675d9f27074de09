/*
 * Moshi model of one geofence as the server returns it. Every field is nullable and defaults to
 * null, so a missing key leaves that field null instead of failing the parse.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter reads the nested coordinates through CoordinatesResponseDto.
 */
@JsonClass(generateAdapter = true)
data class GeofenceResponseDto(
    @Json(name = "geofenceId") val geofenceId: Int? = null,
    @Json(name = "mobilePolicyId") val mobilePolicyId: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "priority") val priority: Int? = null,
    @Json(name = "shapeType") val shapeType: String? = null,
    @Json(name = "coordinates") val coordinates: CoordinatesResponseDto? = null,
    @Json(name = "color") val color: String? = null,
    @Json(name = "defaultLaborLevelEnabled") val defaultLaborLevelEnabled: Boolean? = null,
    @Json(name = "useExternalArea") val useExternalArea: Boolean? = null,
)
