/*
 * Records whether biometrics are invalidated. Marking them invalidated also resets the skipped
 * choice to null, so it reads as unset again.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class SetBiometricsInvalidatedUseCase(
    private val userSettingsRepository: UserSettingsRepository,
) {
    suspend operator fun invoke(invalidated: Boolean) {
        userSettingsRepository.setBiometricsInvalidated(invalidated = invalidated)

        if (invalidated) {
            userSettingsRepository.setBiometricsSkipped(skipped = null)
        }
    }
}
