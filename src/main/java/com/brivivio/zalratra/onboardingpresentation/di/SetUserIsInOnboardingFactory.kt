/*
 * Supplies SetUserIsInOnboardingUseCase by taking OnboardingRepository from the scope at call time
 * and passing it as the only constructor argument.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserIsInOnboardingUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetUserIsInOnboardingFactory : (Scope, ParametersHolder) -> SetUserIsInOnboardingUseCase {
    /**
     * This is an operator invoke, so an instance can be called like a function: factory(scope,
     * params).
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SetUserIsInOnboardingUseCase {
        return SetUserIsInOnboardingUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
