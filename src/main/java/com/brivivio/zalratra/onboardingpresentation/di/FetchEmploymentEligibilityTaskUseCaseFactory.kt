/*
 * Koin factory function that creates a FetchEmploymentEligibilityTaskUseCase wired to the
 * OnboardingRepository resolved from the supplied scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmploymentEligibilityTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchEmploymentEligibilityTaskUseCaseFactory : (Scope, ParametersHolder) -> Any {
    /**
     * Call-site parameters are not used, and the null qualifier means only the unqualified
     * repository definition is matched.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return FetchEmploymentEligibilityTaskUseCase(
            scope.get(OnboardingRepository::class, parameters = null, qualifier = null))
    }
}
