package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetDraftValuesForTaskIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetDraftValuesForTaskIdUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The repository comes from scope on each call. params is ignored, and a missing binding makes
        // Koin throw.
        return GetDraftValuesForTaskIdUseCase(scope.get<OnboardingRepository>())
    }
}
