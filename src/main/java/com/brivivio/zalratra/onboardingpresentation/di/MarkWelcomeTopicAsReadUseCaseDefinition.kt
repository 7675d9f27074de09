/*
 * Koin factory function creating a MarkWelcomeTopicAsReadUseCase that wraps the onboarding
 * repository resolved from the scope; the parameters holder is not consulted.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.MarkWelcomeTopicAsReadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MarkWelcomeTopicAsReadUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return MarkWelcomeTopicAsReadUseCase(
            onboardingRepository = scope.get(),
        )
    }
}
