/*
 * Provides SubmitI9DocumentsUseCase by taking OnboardingRepository from the given scope and
 * constructing the use case around it.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitI9DocumentsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitI9DocumentsFactory : (Scope, ParametersHolder) -> SubmitI9DocumentsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitI9DocumentsUseCase {
        // Nothing is cached: each invocation builds a fresh use case, and the Koin definition that
        // uses this factory decides how long it lives.
        return SubmitI9DocumentsUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
