/*
 * Supplies FetchGoPaperlessTaskUseCase instances to Koin by taking the OnboardingRepository from
 * the given Scope and wrapping it in a fresh use case.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchGoPaperlessTaskUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The (Scope, ParametersHolder) -> T function type has the same shape as Koin's
 * Scope.(ParametersHolder) -> T definition, so an instance of this class can serve as one.
 */
class FetchGoPaperlessTaskFactory : (Scope, ParametersHolder) -> FetchGoPaperlessTaskUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchGoPaperlessTaskUseCase {
        return FetchGoPaperlessTaskUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
