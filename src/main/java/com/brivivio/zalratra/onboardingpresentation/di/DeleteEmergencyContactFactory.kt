/*
 * Builds a DeleteEmergencyContactUseCase for Koin, taking its OnboardingRepository from whichever
 * scope calls invoke, so the use case receives that scope's binding.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteEmergencyContactUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeleteEmergencyContactFactory : (Scope, ParametersHolder) -> DeleteEmergencyContactUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): DeleteEmergencyContactUseCase {
        // A new use case is constructed on every call, and scope.get throws if no
        // OnboardingRepository is defined in the scope.
        return DeleteEmergencyContactUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
