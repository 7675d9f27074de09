/*
 * Koin factory for SubmitCustomFieldsUseCase that looks up OnboardingRepository in the calling
 * scope and constructs the use case with it.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitCustomFieldsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitCustomFieldsUseCaseFactory : Function2<Scope, ParametersHolder, SubmitCustomFieldsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitCustomFieldsUseCase {
        // A new use case comes back from every call.
        return SubmitCustomFieldsUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
