/*
 * Creates a FetchCustomFieldsUseCase for Koin, fetching its OnboardingRepository dependency from
 * the calling scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchCustomFieldsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchCustomFieldsUseCaseFactory : Function2<Scope, ParametersHolder, FetchCustomFieldsUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): FetchCustomFieldsUseCase {
        // Every invocation constructs a new use case around the resolved repository.
        return FetchCustomFieldsUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
