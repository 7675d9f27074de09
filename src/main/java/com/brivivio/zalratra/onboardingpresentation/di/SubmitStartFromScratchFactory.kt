/*
 * Supplies SubmitStartFromScratchUseCase to Koin, taking OnboardingRepository from the invoking
 * scope and passing it to the constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitStartFromScratchUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitStartFromScratchFactory : (Scope, ParametersHolder) -> SubmitStartFromScratchUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SubmitStartFromScratchUseCase {
        // The repository is looked up each time this runs, so a replaced or scoped binding is
        // picked up on the next call.
        return SubmitStartFromScratchUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
