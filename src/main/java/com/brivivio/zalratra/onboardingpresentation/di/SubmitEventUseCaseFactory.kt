/*
 * Builds a SubmitEventUseCase for Koin from the OnboardingRepository registered in the invoking
 * scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitEventUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitEventUseCaseFactory : Function2<Scope, ParametersHolder, SubmitEventUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitEventUseCase {
        // Lookup happens per call, so this class keeps no reference to the repository.
        return SubmitEventUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
