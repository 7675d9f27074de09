/*
 * Decides whether to show the location permission prompt, with stricter rules when location is
 * required than when it is optional.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.coredata.repository.LocationRepository

class ShouldShowLocationPermissionUseCase(
    private val locationRepository: LocationRepository,
    private val getLocationPermissionRequestedUseCase: GetLocationPermissionRequestedUseCase,
) {

    suspend operator fun invoke(
        isLocationRequired: Boolean,
        wasFineLocationSkipped: Boolean
    ): Boolean {
        return if (isLocationRequired) {
            // Because && binds tighter than ||, the last three terms form one clause: coarse is
            // granted, fine was not skipped, and fine is not granted.
            !locationRepository.isProviderEnabled() ||
                locationRepository.isNoneGranted() ||
                locationRepository.isCoarseGranted() &&
                !wasFineLocationSkipped &&
                !locationRepository.isFineGranted()
        } else {
            // When location is optional, the prompt shows only once; a null stored flag counts as
            // not yet requested.
            val hasRequestedLocationPermission = getLocationPermissionRequestedUseCase()
            hasRequestedLocationPermission != true &&
                locationRepository.isProviderEnabled() &&
                locationRepository.isNoneGranted()
        }
    }
}
