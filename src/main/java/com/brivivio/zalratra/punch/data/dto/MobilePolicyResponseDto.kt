/*
 * Carries a mobile punch policy decoded by a Moshi-generated adapter; each scalar is nullable with
 * a null default, and each validation setting stays as raw integers in a TypeEnum and Type pair,
 * not mapped here.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilePolicyResponseDto(
    @Json(name = "mobilePolicyId") val mobilePolicyId: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "requireLocationServices") val requireLocationServices: Boolean? = null,
    @Json(name = "missingGPSCoordinatesTypeEnum") val missingGPSCoordinatesTypeEnum: Int? = null,
    @Json(name = "missingGPSCoordinatesType") val missingGPSCoordinatesType: Int? = null,
    @Json(name = "geofences") val geofences: List<GeofenceResponseDto> = emptyList(),
    @Json(name = "outsideGeofenceTypeEnum") val outsideGeofenceTypeEnum: Int? = null,
    @Json(name = "outsideGeofenceType") val outsideGeofenceType: Int? = null,
    @Json(name = "photoValidationTypeEnum") val photoValidationTypeEnum: Int? = null,
    @Json(name = "photoValidationType") val photoValidationType: Int? = null,
    @Json(name = "disconnectedDeviceValidationTypeEnum") val disconnectedDeviceValidationTypeEnum: Int? = null,
    @Json(name = "disconnectedDeviceValidationType") val disconnectedDeviceValidationType: Int? = null,
)
