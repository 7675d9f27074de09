/*
 * Supplies Koin with a FetchFillableFormsRedirectParamsUseCase whose only dependency, the
 * OnboardingRepository, is looked up in the scope passed in.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsRedirectParamsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchFillableFormsRedirectParamsUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * A new use case is built on each invocation, while the repository instance depends on how
     * that definition is registered.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return FetchFillableFormsRedirectParamsUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null)
        )
    }

}
