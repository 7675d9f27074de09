/*
 * Builds a DeleteFileUseCase for Koin from the OnboardingRepository resolved in the calling scope,
 * ignoring the parameter holder.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteFileUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Koin's get throws if no unqualified OnboardingRepository definition is reachable from
        // this scope.
        return DeleteFileUseCase(scope.get(OnboardingRepository::class, parameters = null, qualifier = null))
    }
}
