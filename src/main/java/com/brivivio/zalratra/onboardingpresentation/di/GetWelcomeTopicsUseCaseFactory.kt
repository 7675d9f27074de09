/*
 * Builds a GetWelcomeTopicsUseCase for Koin by resolving the OnboardingRepository from the given
 * scope and passing it to the constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetWelcomeTopicsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are ignored; the resulting use case is also what
     * GetWelcomeTopicsUnreadCountUseCaseFactory requests as its dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        GetWelcomeTopicsUseCase(scope.get<OnboardingRepository>(null, null))
}
