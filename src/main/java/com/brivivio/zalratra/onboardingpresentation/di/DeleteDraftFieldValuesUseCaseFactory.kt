package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteDraftFieldValuesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Koin throws when scope cannot resolve OnboardingRepository. Nothing from the injection-time
        // parameters is used.
        return DeleteDraftFieldValuesUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
