package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDocuSignDocumentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteDocuSignDocumentUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Injection-time parameters in p2 are ignored. Only the OnboardingRepository from p1 feeds the
     * constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return DeleteDocuSignDocumentUseCase(
            p1.get<OnboardingRepository>()
        )
    }
}
