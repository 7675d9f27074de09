/*
 * Supplies a new FetchFillableFormsUseCase on each invoke call, wired to the OnboardingRepository
 * that the given Koin scope resolves.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchFillableFormsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchFillableFormsFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The return type is Any, so the caller has to treat the result as the use case type itself.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<OnboardingRepository>()
        return FetchFillableFormsUseCase(repository)
    }
}
