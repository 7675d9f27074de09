/*
 * Builds a GetWelcomeTopicsUnreadCountUseCase for Koin, wrapping another use case rather than a
 * repository.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUnreadCountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetWelcomeTopicsUnreadCountUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The scope must be able to supply a GetWelcomeTopicsUseCase, which
     * GetWelcomeTopicsUseCaseFactory builds from the repository; otherwise Koin throws during
     * resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetWelcomeTopicsUnreadCountUseCase(scope.get<GetWelcomeTopicsUseCase>(null, null))
}
