/*
 * Constructs a GetSavedSignatureUseCase on each invoke call, resolving two dependencies from the
 * Koin scope: the OnboardingRepository and the GetUserSessionUseCase.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSavedSignatureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSavedSignatureFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<OnboardingRepository>()
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        // The arguments follow the constructor's order, with the repository first and the session
        // use case second.
        return GetSavedSignatureUseCase(repository, getUserSessionUseCase)
    }
}
