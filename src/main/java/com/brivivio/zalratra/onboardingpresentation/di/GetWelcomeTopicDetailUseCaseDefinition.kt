/*
 * Koin factory function creating a GetWelcomeTopicDetailUseCase backed by the onboarding
 * repository resolved from the scope; the parameters holder is accepted but not read.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicDetailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetWelcomeTopicDetailUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetWelcomeTopicDetailUseCase(
            onboardingRepository = scope.get(),
        )
    }
}
