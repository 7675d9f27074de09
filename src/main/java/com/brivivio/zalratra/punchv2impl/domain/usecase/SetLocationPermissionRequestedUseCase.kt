/*
 * Stores true as the location-permission-requested flag in the punch settings repository; it never
 * stores false.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository

class SetLocationPermissionRequestedUseCase(
    private val punchSettingsRepository: PunchSettingsRepository,
) {
    suspend operator fun invoke() =
        punchSettingsRepository.setLocationPermissionRequested(true)
}
