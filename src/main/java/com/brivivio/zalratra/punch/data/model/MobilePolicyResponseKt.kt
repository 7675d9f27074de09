/*
 * Converts the wire DTO into MobilePolicyResponse. It turns the nullable location flag into a
 * plain Boolean, resolves each integer enum id through that enum's getById and its default, and
 * maps each geofence in order. JvmName fixes the class name that Java callers see.
 */
@file:JvmName("MobilePolicyResponseKt")

package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.data.dto.MobilePolicyResponseDto

fun MobilePolicyResponseDto.mapToMobilePolicyResponse(): MobilePolicyResponse =
    with(this) {
        MobilePolicyResponse(
            mobilePolicyId = this.mobilePolicyId,
            name = this.name,
            restrictGeofence = this.requireLocationServices == true,
            missingGPSCoordinatesType = MobilePolicyResponse.MissingGPSCoordinates.getById(this.missingGPSCoordinatesTypeEnum),
            geofences = this.geofences.map { it.mapToGeofenceResponse() },
            outsideGeofenceType = MobilePolicyResponse.OutsideGeofence.getById(this.outsideGeofenceTypeEnum),
            photoValidationType = MobilePolicyResponse.PhotoValidation.getById(this.photoValidationTypeEnum),
            disconnectedDeviceValidationType = MobilePolicyResponse.DisconnectedDeviceValidationType.getById(this.disconnectedDeviceValidationTypeEnum),
        )
    }
