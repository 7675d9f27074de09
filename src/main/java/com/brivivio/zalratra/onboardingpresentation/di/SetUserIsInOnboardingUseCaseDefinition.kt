/*
 * Koin factory function building a SetUserIsInOnboardingUseCase from the onboarding repository
 * resolved from the scope by type, leaving the call parameters unread.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserIsInOnboardingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SetUserIsInOnboardingUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SetUserIsInOnboardingUseCase(
            onboardingRepository = scope.get(),
        )
    }
}
