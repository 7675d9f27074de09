/*
 * Builds a SubmitPersonalInformationUseCase for Koin, resolving its repository from the scope on
 * each invocation.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitPersonalInformationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitPersonalInformationUseCaseFactory : (Scope, ParametersHolder) -> SubmitPersonalInformationUseCase {

    override fun invoke(scope: Scope, parameters: ParametersHolder): SubmitPersonalInformationUseCase {
        // Like FetchPersonalInformationUseCaseFactory, this needs only a repository, resolved by
        // the parameter's declared type.
        return SubmitPersonalInformationUseCase(
            repository = scope.get()
        )
    }
}
