/*
 * Koin factory function constructing a SetUserHasSeenCongratulationsUseCase around the onboarding
 * repository the scope resolves by its parameter type; call parameters are ignored.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserHasSeenCongratulationsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SetUserHasSeenCongratulationsUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SetUserHasSeenCongratulationsUseCase(
            onboardingRepository = scope.get(),
        )
    }
}
