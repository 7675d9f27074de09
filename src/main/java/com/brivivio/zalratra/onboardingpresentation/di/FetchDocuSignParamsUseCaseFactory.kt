package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDocuSignParamsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchDocuSignParamsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Koin throws if scope cannot resolve OnboardingRepository. Every call builds a fresh
        // instance.
        return FetchDocuSignParamsUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
