/*
 * Koin factory function that creates an UpdateTaskStatusUseCase backed by the OnboardingRepository
 * resolved from the supplied scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UpdateTaskStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateTaskStatusUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * The ParametersHolder is unused, and Koin throws if no unqualified repository definition is
     * reachable.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return UpdateTaskStatusUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null)
        )
    }
}
