package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDocuSignDocumentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteDocuSignDocumentUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Injection-time parameters in params are ignored. Only the OnboardingRepository from scope feeds the
     * constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return DeleteDocuSignDocumentUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
