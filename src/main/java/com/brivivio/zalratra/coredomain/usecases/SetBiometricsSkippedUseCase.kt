/*
 * Saves the biometrics-skipped choice, null included, and then clears the invalidated flag.
 * Because false is passed, the skipped value just written is not reset.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class SetBiometricsSkippedUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val setBiometricsInvalidatedUseCase: SetBiometricsInvalidatedUseCase,
) {
    suspend operator fun invoke(skipped: Boolean?) {
        userSettingsRepository.setBiometricsSkipped(skipped = skipped)
        setBiometricsInvalidatedUseCase(invalidated = false)
    }
}
