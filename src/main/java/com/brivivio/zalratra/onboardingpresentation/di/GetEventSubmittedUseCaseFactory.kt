/*
 * Creates a GetEventSubmittedUseCase for Koin with the OnboardingRepository taken from the
 * requesting scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetEventSubmittedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetEventSubmittedUseCaseFactory : Function2<Scope, ParametersHolder, GetEventSubmittedUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetEventSubmittedUseCase {
        // A new use case instance results from every call, built around the scope's repository.
        return GetEventSubmittedUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
