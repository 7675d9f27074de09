/*
 * Builds a FetchStartFromScratchUseCase for Koin by resolving the OnboardingRepository from the
 * given scope and passing it to the constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchStartFromScratchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FetchStartFromScratchUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are unused; each invocation creates a new use case instance around the resolved
     * repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        FetchStartFromScratchUseCase(scope.get<OnboardingRepository>(null, null))
}
