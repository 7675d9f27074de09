/*
 * Builds a SaveSignatureUseCase on each invoke call, pulling both the OnboardingRepository and the
 * GetUserSessionUseCase from the Koin scope it receives.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSignatureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveSignatureFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<OnboardingRepository>()
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        // The repository comes first and the session use case second, matching the order the
        // constructor takes them in.
        return SaveSignatureUseCase(repository, getUserSessionUseCase)
    }
}
