/*
 * Builds a GetTaskIdsWithDraftValuesUseCase whose OnboardingRepository comes from the Koin scope
 * invoking the definition.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetTaskIdsWithDraftValuesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetTaskIdsWithDraftValuesUseCaseFactory : Function2<Scope, ParametersHolder, GetTaskIdsWithDraftValuesUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetTaskIdsWithDraftValuesUseCase {
        // The repository is fetched from the scope at call time, not captured when the factory is
        // created.
        return GetTaskIdsWithDraftValuesUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
