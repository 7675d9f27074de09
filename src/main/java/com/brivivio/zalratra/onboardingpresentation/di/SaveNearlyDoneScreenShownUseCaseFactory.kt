/*
 * Creates a SaveNearlyDoneScreenShownUseCase around the OnboardingRepository that the invoking
 * Koin scope resolves.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveNearlyDoneScreenShownUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its Function2 signature is Koin's Scope-receiver definition type, so an instance can be
 * registered directly.
 */
class SaveNearlyDoneScreenShownUseCaseFactory : Function2<Scope, ParametersHolder, SaveNearlyDoneScreenShownUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SaveNearlyDoneScreenShownUseCase {
        return SaveNearlyDoneScreenShownUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
