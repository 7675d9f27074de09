/*
 * Koin factory function wiring ShouldShowOnboardingCongratulationsUseCase with the onboarding
 * repository, the user session repository and a time provider, all resolved from the scope by
 * their parameter types.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShouldShowOnboardingCongratulationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ShouldShowOnboardingCongratulationsUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return ShouldShowOnboardingCongratulationsUseCase(
            onboardingRepository = scope.get(),
            userSessionRepository = scope.get(),
            timeProvider = scope.get(),
        )
    }
}
