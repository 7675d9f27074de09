/*
 * Koin factory function assembling GetIsUserInOnboardingUseCase from a session use case, a
 * congratulations use case and feature flags.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetIsUserInOnboardingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetIsUserInOnboardingUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each scope.get() infers its type from the named argument, so all three types must be
        // resolvable in this scope or Koin throws.
        return GetIsUserInOnboardingUseCase(
            getUserSessionUseCase = scope.get(),
            shouldShowOnboardingCongratulationsUseCase = scope.get(),
            featureFlags = scope.get()
        )
    }
}
