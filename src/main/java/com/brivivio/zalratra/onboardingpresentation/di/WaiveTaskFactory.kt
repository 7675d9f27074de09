/*
 * Supplies a new WaiveTaskUseCase on each invoke call, taking the OnboardingRepository from the
 * given Koin scope; TaskDetailHandlerFactory asks the scope for this use case.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.WaiveTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WaiveTaskFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<OnboardingRepository>()
        return WaiveTaskUseCase(repository)
    }
}
