package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VerifyFileSizeLimitOrFileCompressibleUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Only the two URI helper use cases are injected. Both must be resolvable in scope, or Koin
        // throws at creation.
        return VerifyFileSizeLimitOrFileCompressibleUseCase(
            scope.get<GetFileSizeFromUriUseCase>(),
            scope.get<GetMimeTypeFromUriUseCase>(),
        )
    }
}
