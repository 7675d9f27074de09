/*
 * Koin definition that builds a GetNearlyDoneScreenShownUseCase on top of the OnboardingRepository
 * found in the calling scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetNearlyDoneScreenShownUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Shaped as Koin's Scope-receiver definition type, so it registers without a wrapping lambda.
 */
class GetNearlyDoneScreenShownUseCaseFactory : Function2<Scope, ParametersHolder, GetNearlyDoneScreenShownUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetNearlyDoneScreenShownUseCase {
        return GetNearlyDoneScreenShownUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
