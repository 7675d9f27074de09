/*
 * Koin factory function constructing GetLocalOnboardingTaskUseCase from an onboarding repository,
 * a time provider and a time zone, each resolved from the scope by its parameter type.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetLocalOnboardingTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLocalOnboardingTaskUseCaseDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetLocalOnboardingTaskUseCase(
            onboardingRepository = scope.get(),
            timeProvider = scope.get(),
            timeZone = scope.get(),
        )
    }
}
