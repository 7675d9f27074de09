/*
 * Holds a mobile policy decoded with kotlinx.serialization; every field has a default, so a
 * missing key becomes null, or an empty list for geofences.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

/**
 * Each validation setting is kept twice as a raw Int, with and without the Enum suffix, and
 * neither is mapped to a named type here.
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
    val disconnectedDeviceValidationType: Int? = null
)
