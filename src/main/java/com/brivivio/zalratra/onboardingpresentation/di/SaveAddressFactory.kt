/*
 * Builds a SaveAddressUseCase for Koin around the OnboardingRepository found in the calling scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveAddressUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SaveAddressFactory : (Scope, ParametersHolder) -> SaveAddressUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SaveAddressUseCase {
        // Returns a new instance on each call. Whether the repository inside it is shared depends
        // on how that binding is declared.
        return SaveAddressUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
