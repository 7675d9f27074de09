/*
 * Reports whether location permission has already been requested, delegating straight to the punch
 * repository.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository

class GetLocationPermissionRequestedUseCase(
    private val punchRepository: PunchRepository,
) {
    suspend operator fun invoke() = punchRepository.getLocationPermissionRequested()
}
