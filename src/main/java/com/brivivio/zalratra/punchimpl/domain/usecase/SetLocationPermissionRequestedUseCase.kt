/*
 * Records in the punch settings that location permission has been requested.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository

public class SetLocationPermissionRequestedUseCase(
    private val punchSettingsRepository: PunchSettingsRepository,
) {
    public suspend operator fun invoke() {
        // Always writes true, so this class cannot clear the flag.
        punchSettingsRepository.setLocationPermissionRequested(true)
    }
}
