/*
 * Builds a FetchOnboardingTasksUseCase for Koin from three scope-resolved dependencies: the
 * OnboardingRepository, a TimeProvider and a TimeZone.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingTasksUseCase
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FetchOnboardingTasksUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Parameters are ignored. The arguments are passed by position in constructor order, and the
     * TimeZone must have its own binding in the scope, because no default zone is substituted.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        FetchOnboardingTasksUseCase(
            scope.get<OnboardingRepository>(null, null),
            scope.get<TimeProvider>(null, null),
            scope.get<TimeZone>(null, null),
        )
}
