/*
 * Koin factory function building a GetWelcomeTopicsUseCase from the onboarding repository that the
 * scope resolves by type, without reading the call parameters.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetWelcomeTopicsUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetWelcomeTopicsUseCase(
            onboardingRepository = scope.get(),
        )
    }
}
