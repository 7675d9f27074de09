/*
 * Asks the repository whether location permission was already requested, suspending until it
 * answers.
 */
package com.brivivio.zalratra.punch.domain.usecases

import com.brivivio.zalratra.punch.data.repository.PunchRepository

class GetLocationPermissionRequestedUseCase(
    private val repository: PunchRepository
) {

    suspend operator fun invoke(): Boolean {
        return repository.getLocationPermissionRequested()
    }
}
