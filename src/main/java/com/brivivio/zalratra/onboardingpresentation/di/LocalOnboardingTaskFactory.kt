/*
 * Creates GetLocalOnboardingTaskUseCase from three scope bindings: the OnboardingRepository, a
 * TimeProvider and a kotlinx.datetime TimeZone.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetLocalOnboardingTaskUseCase

import kotlinx.datetime.TimeZone

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LocalOnboardingTaskFactory : (Scope, ParametersHolder) -> GetLocalOnboardingTaskUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetLocalOnboardingTaskUseCase {
        // The TimeZone comes from the Koin graph and is not worked out here, so the use case
        // receives whatever zone that binding provides.
        return GetLocalOnboardingTaskUseCase(
            scope.get<OnboardingRepository>(),
            scope.get<TimeProvider>(),
            scope.get<TimeZone>()
        )
    }
}
