package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveDraftFormFieldValueUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Resolves OnboardingRepository from scope on every call. No parameters from params are used.
        return SaveDraftFormFieldValueUseCase(scope.get<OnboardingRepository>())
    }
}
