package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VerifyFileSizeLimitOrFileCompressibleUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Only the two URI helper use cases are injected. Both must be resolvable in p1, or Koin
        // throws at creation.
        return VerifyFileSizeLimitOrFileCompressibleUseCase(
            p1.get<GetFileSizeFromUriUseCase>(),
            p1.get<GetMimeTypeFromUriUseCase>(),
        )
    }
}
