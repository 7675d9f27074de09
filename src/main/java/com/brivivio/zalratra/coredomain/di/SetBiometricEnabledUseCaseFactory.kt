/*
 * Builds a SetBiometricEnabledUseCase for Koin from a UserSettingsRepository and a
 * SetBiometricsInvalidatedUseCase, both resolved from the scope.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.SetBiometricEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsInvalidatedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetBiometricEnabledUseCaseFactory : (Scope, ParametersHolder) -> SetBiometricEnabledUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetBiometricEnabledUseCase {
        val repository = scope.get<UserSettingsRepository>()
        // Resolving a use case here means SetBiometricsInvalidatedUseCase must be registered in
        // the same scope as the repository, or Koin throws.
        val setBiometricsInvalidatedUseCase = scope.get<SetBiometricsInvalidatedUseCase>()

        return SetBiometricEnabledUseCase(repository, setBiometricsInvalidatedUseCase)
    }
}
