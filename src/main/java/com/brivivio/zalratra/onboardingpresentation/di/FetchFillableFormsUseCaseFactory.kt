/*
 * Creates a FetchFillableFormsUseCase for Koin, handing it the OnboardingRepository resolved from
 * the given scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchFillableFormsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Injected parameters are ignored, so callers cannot override the repository through
     * parametersOf.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return FetchFillableFormsUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null)
        )
    }
}
