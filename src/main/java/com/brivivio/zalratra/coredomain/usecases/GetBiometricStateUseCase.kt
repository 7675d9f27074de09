/*
 * Derives one biometric state from three user-setting flows and an availability check. It
 * re-evaluates whenever any setting flow emits, and drops consecutive duplicates.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.model.BiometricState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * @return a [Flow] that emits the current [BiometricState] and ensures that only distinct
 * values are emitted.
 */
class GetBiometricStateUseCase(
    private val userSettingsRepository: UserSettingsRepository,
    private val biometricAvailabilityProvider: BiometricAvailabilityProvider,
) {
    operator fun invoke(): Flow<BiometricState> =
        combine(
            userSettingsRepository.isBiometricsEnabledFlow(),
            userSettingsRepository.isBiometricsSkippedFlow(),
            userSettingsRepository.isBiometricsInvalidatedFlow(),
        ) { enabled, skipped, invalidated ->
            when {
                // Availability is polled on each combined emission rather than observed, so an
                // availability change alone yields no new state until a setting flow emits.
                !biometricAvailabilityProvider.isAvailable() -> BiometricState.Unavailable
                // If enabled is null and skipped is null or false, the result is NotSet; if
                // skipped is true, the check falls through to the later branches.
                enabled == null && skipped != true -> BiometricState.NotSet
                // This is checked before enabled, so an enabled but invalidated setting reports
                // Invalidated.
                invalidated -> BiometricState.Invalidated
                enabled == true -> BiometricState.Enabled
                else -> BiometricState.Disabled
            }
        }.distinctUntilChanged()
}
