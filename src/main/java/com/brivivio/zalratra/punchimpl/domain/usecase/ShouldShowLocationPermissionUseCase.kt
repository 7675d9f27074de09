/*
 * Decides whether to prompt for location permission. Required location re-checks the device state
 * on each call, while optional location prompts at most once, gated by a stored requested flag.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.coredata.repository.LocationRepository

class ShouldShowLocationPermissionUseCase(
    private val locationRepository: LocationRepository,
    private val getLocationPermissionRequestedUseCase: GetLocationPermissionRequestedUseCase,
) {
    suspend operator fun invoke(
        isLocationRequired: Boolean,
        wasFineLocationSkipped: Boolean,
    ): Boolean {
        return if (isLocationRequired) {
            // Because && binds tighter than ||, the last three checks form one clause. With the
            // provider on and only coarse granted, a skipped fine step gives false, and otherwise
            // the result is true.
            val showFineLocationPermissionPrompt =
                !locationRepository.isProviderEnabled() ||
                    locationRepository.isNoneGranted() ||
                    locationRepository.isCoarseGranted() &&
                    !wasFineLocationSkipped &&
                    !locationRepository.isFineGranted()

            showFineLocationPermissionPrompt
        } else {
            // Optional location: prompt only once, and only when nothing is granted yet
            val promptRequested = getLocationPermissionRequestedUseCase()
            return if (promptRequested) {
                false
            } else {
                // A disabled provider suppresses the optional prompt.
                locationRepository.isProviderEnabled() && locationRepository.isNoneGranted()
            }
        }
    }
}
