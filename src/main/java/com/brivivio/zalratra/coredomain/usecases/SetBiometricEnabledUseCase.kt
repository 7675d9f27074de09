/*
 * Saves the biometric-enabled choice, which may be null, and then clears the
 * biometrics-invalidated flag, so every change to this setting also resets invalidation.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository

class SetBiometricEnabledUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val setBiometricsInvalidatedUseCase: SetBiometricsInvalidatedUseCase,
) {
    suspend operator fun invoke(enabled: Boolean?) {
        userSettingsRepository.setBiometricEnabled(enabled = enabled)
        setBiometricsInvalidatedUseCase(invalidated = false)
    }
}
