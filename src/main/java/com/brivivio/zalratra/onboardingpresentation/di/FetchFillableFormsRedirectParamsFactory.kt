/*
 * Creates a FetchFillableFormsRedirectParamsUseCase each time it is invoked, taking its only
 * dependency, the OnboardingRepository, from the supplied Koin scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsRedirectParamsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchFillableFormsRedirectParamsFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The lookup happens when invoke runs, so the repository must already be defined and
        // reachable from that scope.
        val repository = scope.get<OnboardingRepository>()
        return FetchFillableFormsRedirectParamsUseCase(repository)
    }
}
