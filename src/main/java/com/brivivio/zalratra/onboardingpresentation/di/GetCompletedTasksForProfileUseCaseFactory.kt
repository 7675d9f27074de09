/*
 * Produces a GetCompletedTasksForProfileUseCase by resolving OnboardingRepository from the Koin
 * scope passed in at resolution time.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetCompletedTasksForProfileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCompletedTasksForProfileUseCaseFactory : Function2<Scope, ParametersHolder, GetCompletedTasksForProfileUseCase> {
    /**
     * Resolution fails inside scope.get if no OnboardingRepository is bound there, before any use
     * case is built.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetCompletedTasksForProfileUseCase {
        return GetCompletedTasksForProfileUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
