/*
 * Creates an UploadFileUseCase on each invoke call, with its OnboardingRepository and
 * GetUserSessionUseCase both resolved from the supplied Koin scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadFileFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<OnboardingRepository>()
        val getUserSessionUseCase = scope.get<GetUserSessionUseCase>()
        // The repository comes first and the session use case second, as the constructor takes
        // them.
        return UploadFileUseCase(repository, getUserSessionUseCase)
    }
}
