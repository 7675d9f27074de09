/*
 * Koin factory function creating a SubmitGoPaperlessUseCase from the OnboardingRepository that
 * scope.get resolves through its explicit type argument; the call parameters are never read.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitGoPaperlessUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SubmitGoPaperlessUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SubmitGoPaperlessUseCase(scope.get<OnboardingRepository>())
    }
}
