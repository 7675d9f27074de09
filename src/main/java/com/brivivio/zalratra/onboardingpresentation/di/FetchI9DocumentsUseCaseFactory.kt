package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchI9DocumentsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchI9DocumentsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Builds a new use case on each call around the repository resolved from scope. params is
        // ignored.
        return FetchI9DocumentsUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
