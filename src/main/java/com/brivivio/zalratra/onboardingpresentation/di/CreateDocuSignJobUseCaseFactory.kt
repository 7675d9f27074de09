package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.CreateDocuSignJobUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDocuSignParamsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateDocuSignJobUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Both dependencies are resolved from scope, so FetchDocuSignParamsUseCase needs its own
        // registration. The arguments are passed in constructor order.
        return CreateDocuSignJobUseCase(
            scope.get<OnboardingRepository>(),
            scope.get<FetchDocuSignParamsUseCase>()
        )
    }
}
