/*
 * Constructs SetUserHasSeenCongratulationsUseCase with the OnboardingRepository and
 * GetUserSessionUseCase from the calling scope, giving it both the repository and the session use
 * case.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SetUserHasSeenCongratulationsUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetUserHasSeenCongratulationsFactory : (Scope, ParametersHolder) -> SetUserHasSeenCongratulationsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SetUserHasSeenCongratulationsUseCase {
        // Order matters: the repository is the first constructor argument and the session use case
        // the second, matching the use case's parameter list.
        return SetUserHasSeenCongratulationsUseCase(
            scope.get<OnboardingRepository>(),
            scope.get<GetUserSessionUseCase>()
        )
    }
}
