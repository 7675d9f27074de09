/*
 * Builds a FetchVideoUrlUseCase from a Koin scope, in the (Scope, ParametersHolder) shape that
 * Koin uses for definition lambdas.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchVideoUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FetchVideoUrlUseCaseFactory : (Scope, ParametersHolder) -> FetchVideoUrlUseCase {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): FetchVideoUrlUseCase {
        // The repository is looked up by its type in the given scope, and definitionParameters is
        // never read, so any parameters passed at the request are ignored.
        return FetchVideoUrlUseCase(
            scope.get<OnboardingRepository>(),
        )
    }
}
