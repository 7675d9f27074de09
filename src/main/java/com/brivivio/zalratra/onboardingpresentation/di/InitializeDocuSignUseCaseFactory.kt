package com.brivivio.zalratra.onboardingpresentation.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.InitializeDocuSignUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InitializeDocuSignUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // A Context and the environment use case must both be registered in scope. If either is
        // missing, Koin throws.
        return InitializeDocuSignUseCase(
            scope.get<Context>(),
            scope.get<GetSelectedApiEnvironmentUseCase>(),
        )
    }
}
