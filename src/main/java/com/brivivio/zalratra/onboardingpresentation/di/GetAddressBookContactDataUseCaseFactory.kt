/*
 * Creates a GetAddressBookContactDataUseCase by handing it the OnboardingRepository resolved from
 * the Koin scope passed in.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAddressBookContactDataUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAddressBookContactDataUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The lookup happens on each invoke, so the factory holds no repository of its own and one
        // factory object can serve any scope.
        return GetAddressBookContactDataUseCase(scope.get<OnboardingRepository>())
    }
}
