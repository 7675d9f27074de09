/*
 * Builds a FetchEmergencyContactsTaskUseCase for Koin by resolving the OnboardingRepository from
 * the given scope and passing it to the constructor.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmergencyContactsTaskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FetchEmergencyContactsTaskUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * The parameters holder is ignored; a null qualifier selects the default OnboardingRepository
     * binding in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any =
        FetchEmergencyContactsTaskUseCase(scope.get<OnboardingRepository>(null, null))
}
