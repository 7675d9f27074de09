/*
 * Converts a mobile policy DTO into MobilePolicyResponse. Numeric enum fields become policy enums
 * through each type's getById lookup, and each geofence DTO is mapped one by one.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punchimpl.data.dto.GeofenceResponseDto
import com.brivivio.zalratra.punchimpl.data.dto.MobilePolicyResponseDto

/**
 * restrictGeofence is true only when requireLocationServices is exactly true, so both null and
 * false give false.
 */
internal fun MobilePolicyResponseDto.mapToMobilePolicyResponse() = MobilePolicyResponse(
    mobilePolicyId = mobilePolicyId,
    name = name,
    restrictGeofence = requireLocationServices == true,
    missingGPSCoordinatesType = MobilePolicyResponse.MissingGPSCoordinates.getById(missingGPSCoordinatesTypeEnum),
    geofences = geofences.map(GeofenceResponseDto::mapToGeofenceResponse),
    outsideGeofenceType = MobilePolicyResponse.OutsideGeofence.getById(outsideGeofenceTypeEnum),
    photoValidationType = MobilePolicyResponse.PhotoValidation.getById(photoValidationTypeEnum),
    disconnectedType = MobilePolicyResponse.DisconnectedType.getById(disconnectedDeviceValidationTypeEnum)
)
