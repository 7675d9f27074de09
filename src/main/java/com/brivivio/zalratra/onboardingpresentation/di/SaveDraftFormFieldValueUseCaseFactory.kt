package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveDraftFormFieldValueUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        // Resolves OnboardingRepository from p1 on every call. No parameters from p2 are used.
        return SaveDraftFormFieldValueUseCase(p1.get<OnboardingRepository>())
    }
}
