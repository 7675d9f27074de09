/*
 * Builds a SetBiometricsSkippedUseCase for Koin with the same two scope dependencies, in the same
 * order, as the biometric-enabled factory: a UserSettingsRepository and a
 * SetBiometricsInvalidatedUseCase.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsInvalidatedUseCase
import com.brivivio.zalratra.coredomain.usecases.SetBiometricsSkippedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetBiometricsSkippedUseCaseFactory : (Scope, ParametersHolder) -> SetBiometricsSkippedUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SetBiometricsSkippedUseCase {
        val repository = scope.get<UserSettingsRepository>()
        // This lookup must also succeed, so that use case has to be registered alongside the
        // repository.
        val setBiometricsInvalidatedUseCase = scope.get<SetBiometricsInvalidatedUseCase>()

        return SetBiometricsSkippedUseCase(repository, setBiometricsInvalidatedUseCase)
    }
}
