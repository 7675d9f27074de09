/*
 * Builds SubmitSelfServiceProfileUseCase on top of the scope's OnboardingRepository, so profile
 * submission uses the same repository type as the other onboarding use cases.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitSelfServiceProfileUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because the class is a function type, an instance can be passed as a Koin definition lambda.
 */
class SubmitSelfServiceProfileFactory : (Scope, ParametersHolder) -> SubmitSelfServiceProfileUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitSelfServiceProfileUseCase {
        return SubmitSelfServiceProfileUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
