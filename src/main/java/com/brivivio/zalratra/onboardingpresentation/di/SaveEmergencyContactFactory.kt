/*
 * Creates SaveEmergencyContactUseCase instances backed by the scope's OnboardingRepository,
 * mirroring the delete-contact factory.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveEmergencyContactUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The class holds no state, so one instance can serve any number of invocations.
 */
class SaveEmergencyContactFactory : (Scope, ParametersHolder) -> SaveEmergencyContactUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SaveEmergencyContactUseCase {
        return SaveEmergencyContactUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
