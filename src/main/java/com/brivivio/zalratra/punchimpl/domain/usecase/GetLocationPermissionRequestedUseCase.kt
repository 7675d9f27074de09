/*
 * Gives, as a suspending call, whether location permission has been requested, read straight from
 * the punch repository.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository

class GetLocationPermissionRequestedUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke(): Boolean {
        return punchRepository.getLocationPermissionRequested()
    }
}
