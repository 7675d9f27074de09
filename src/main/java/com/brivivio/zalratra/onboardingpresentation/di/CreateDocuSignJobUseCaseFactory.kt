package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.CreateDocuSignJobUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchDocuSignParamsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateDocuSignJobUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Both dependencies are resolved from p1, so FetchDocuSignParamsUseCase needs its own
        // registration. The arguments are passed in constructor order.
        return CreateDocuSignJobUseCase(
            p1.get<OnboardingRepository>(),
            p1.get<FetchDocuSignParamsUseCase>()
        )
    }
}
