/*
 * Builds a SetBiometricsInvalidatedUseCase for Koin from the scope's UserSettingsRepository. The
 * biometric-enabled and biometrics-skipped factories resolve this use case as a dependency.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsInvalidatedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetBiometricsInvalidatedUseCaseFactory : (Scope, ParametersHolder) -> SetBiometricsInvalidatedUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetBiometricsInvalidatedUseCase {
        // A missing UserSettingsRepository definition makes Koin throw here.
        val repository = scope.get<UserSettingsRepository>()
        return SetBiometricsInvalidatedUseCase(
            repository,
        )
    }
}
