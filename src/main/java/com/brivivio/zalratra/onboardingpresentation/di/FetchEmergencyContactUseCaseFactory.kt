package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmergencyContactUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns Any, so the Koin registration decides the bound type. The params are never read.
 */
class FetchEmergencyContactUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return FetchEmergencyContactUseCase(
            scope.get<OnboardingRepository>()
        )
    }
}
