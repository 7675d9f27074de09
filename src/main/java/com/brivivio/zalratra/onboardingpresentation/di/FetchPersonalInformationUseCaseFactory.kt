/*
 * Supplies Koin with a function that builds a FetchPersonalInformationUseCase, taking its
 * repository from the scope on every call.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchPersonalInformationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchPersonalInformationUseCaseFactory : (Scope, ParametersHolder) -> FetchPersonalInformationUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FetchPersonalInformationUseCase {
        // The repository type comes from the constructor parameter, and Koin throws if the scope
        // has no such definition.
        return FetchPersonalInformationUseCase(
            repository = scope.get()
        )
    }
}
