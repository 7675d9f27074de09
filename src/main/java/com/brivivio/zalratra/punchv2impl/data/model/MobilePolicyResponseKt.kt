/*
 * Converts a mobile policy DTO to MobilePolicyResponse, mapping every geofence and turning each
 * validation type field into its MobilePolicyResponse enum via getById.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2impl.data.dto.MobilePolicyResponseDto

fun MobilePolicyResponseDto.mapToMobilePolicyResponse() =
    MobilePolicyResponse(
        mobilePolicyId = mobilePolicyId,
        name = name,
        restrictGeofence = requireLocationServices ?: false,
        missingGPSCoordinatesType = MobilePolicyResponse.MissingGPSCoordinates.getById(missingGPSCoordinatesTypeEnum),
        geofences = geofences.map { it.mapToGeofenceResponse() },
        outsideGeofenceType = MobilePolicyResponse.OutsideGeofence.getById(outsideGeofenceTypeEnum),
        photoValidationType = MobilePolicyResponse.PhotoValidation.getById(photoValidationTypeEnum),
        disconnectedType = MobilePolicyResponse.DisconnectedType.getById(disconnectedDeviceValidationTypeEnum),
    )
