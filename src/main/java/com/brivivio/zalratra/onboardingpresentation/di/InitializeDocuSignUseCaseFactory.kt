package com.brivivio.zalratra.onboardingpresentation.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.InitializeDocuSignUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InitializeDocuSignUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // A Context and the environment use case must both be registered in p1. If either is
        // missing, Koin throws.
        return InitializeDocuSignUseCase(
            p1.get<Context>(),
            p1.get<GetSelectedApiEnvironmentUseCase>(),
        )
    }
}
