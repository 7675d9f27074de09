/*
 * Builds ShouldShowOnboardingCongratulationsUseCase from three scope bindings:
 * OnboardingRepository, GetUserSessionUseCase and TimeProvider. IsUserInOnboardingFactory takes
 * the resulting use case as a dependency, so it must be resolvable before that factory runs.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShouldShowOnboardingCongratulationsUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShouldShowOnboardingCongratulationsFactory : (Scope, ParametersHolder) -> ShouldShowOnboardingCongratulationsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): ShouldShowOnboardingCongratulationsUseCase {
        // Arguments follow the constructor order: repository, then session use case, then time
        // provider.
        return ShouldShowOnboardingCongratulationsUseCase(
            scope.get<OnboardingRepository>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<TimeProvider>()
        )
    }
}
