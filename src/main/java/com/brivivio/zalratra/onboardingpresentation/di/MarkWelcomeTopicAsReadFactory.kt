/*
 * Produces a MarkWelcomeTopicAsReadUseCase by taking OnboardingRepository from the scope passed to
 * invoke and handing it straight to the constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.MarkWelcomeTopicAsReadUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MarkWelcomeTopicAsReadFactory : (Scope, ParametersHolder) -> MarkWelcomeTopicAsReadUseCase {
    /**
     * Lookup is deferred: the repository is fetched only when this factory is invoked, not when
     * the factory object is created.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MarkWelcomeTopicAsReadUseCase {
        return MarkWelcomeTopicAsReadUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
