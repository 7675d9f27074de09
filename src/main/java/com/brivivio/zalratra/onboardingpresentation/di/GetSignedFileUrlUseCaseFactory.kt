/*
 * Builds a GetSignedFileUrlUseCase for Koin by resolving the OnboardingRepository from the given
 * scope and passing it to the constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetSignedFileUrlUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are unused; each call yields a new use case around the resolved repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetSignedFileUrlUseCase(scope.get<OnboardingRepository>(null, null))
}
