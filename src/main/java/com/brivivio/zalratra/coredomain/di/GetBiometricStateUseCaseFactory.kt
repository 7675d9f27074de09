/*
 * Koin definition function that builds a GetBiometricStateUseCase from the user settings
 * repository and the biometric availability provider, both resolved from the given scope.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProvider
import com.brivivio.zalratra.coredomain.usecases.GetBiometricStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetBiometricStateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Arguments are positional, so their order must match the GetBiometricStateUseCase
     * constructor.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any = GetBiometricStateUseCase(
        scope.get<UserSettingsRepository>(),
        scope.get<BiometricAvailabilityProvider>(),
    )
}
