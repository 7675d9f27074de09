/*
 * Builds a DeleteFileUseCase from the Koin scope it is handed, so each call to invoke yields a new
 * instance.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteFileFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Koin's get throws if no OnboardingRepository definition can be resolved from this scope.
        val repository = scope.get<OnboardingRepository>()
        return DeleteFileUseCase(repository)
    }
}
