/*
 * Decodes a mobile policy with kotlinx.serialization; every property has a default, so missing
 * keys yield null or an empty geofence list.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

/**
 * Paired Enum and plain Int properties both stay raw integers, unmapped here.
 */
@Serializable
data class MobilePolicyResponseDto(
    val mobilePolicyId: Int? = null,
    val name: String? = null,
    val requireLocationServices: Boolean? = null,
    val missingGPSCoordinatesTypeEnum: Int? = null,
    val missingGPSCoordinatesType: Int? = null,
    val geofences: List<GeofenceResponseDto> = emptyList(),
    val outsideGeofenceTypeEnum: Int? = null,
    val outsideGeofenceType: Int? = null,
    val photoValidationTypeEnum: Int? = null,
    val photoValidationType: Int? = null,
    val disconnectedDeviceValidationTypeEnum: Int? = null,
    val disconnectedDeviceValidationType: Int? = null,
)
