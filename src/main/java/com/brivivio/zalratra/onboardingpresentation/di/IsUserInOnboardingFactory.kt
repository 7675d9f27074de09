/*
 * Assembles GetIsUserInOnboardingUseCase from two other use cases, GetUserSessionUseCase and
 * ShouldShowOnboardingCongratulationsUseCase, both taken from the calling scope, so both must be
 * registered before this runs.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetIsUserInOnboardingUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShouldShowOnboardingCongratulationsUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsUserInOnboardingFactory : (Scope, ParametersHolder) -> GetIsUserInOnboardingUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetIsUserInOnboardingUseCase {
        // Arguments are passed by position, so their order must match the use case's constructor:
        // the session use case first and the congratulations use case second.
        return GetIsUserInOnboardingUseCase(
            scope.get<GetUserSessionUseCase>(),
            scope.get<ShouldShowOnboardingCongratulationsUseCase>()
        )
    }
}
