/*
 * Creates SubmitGoPaperlessUseCase for Koin around the OnboardingRepository taken from the calling
 * scope. The go-paperless fetch factory uses the same repository type.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitGoPaperlessUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitGoPaperlessFactory : (Scope, ParametersHolder) -> SubmitGoPaperlessUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitGoPaperlessUseCase {
        // If no repository is defined, Koin's lookup throws and no use case is built.
        return SubmitGoPaperlessUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
