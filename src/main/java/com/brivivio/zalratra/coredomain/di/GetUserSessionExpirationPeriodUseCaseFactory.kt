/*
 * Builds a GetUserSessionExpirationPeriodUseCase for Koin. Its only dependency is another use
 * case, GetSelectedApiEnvironmentUseCase, not a repository.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionExpirationPeriodUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetUserSessionExpirationPeriodUseCaseFactory : (Scope, ParametersHolder) -> GetUserSessionExpirationPeriodUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUserSessionExpirationPeriodUseCase {
        // This lookup only succeeds if GetSelectedApiEnvironmentUseCase and everything it needs
        // are registered in the scope.
        val getSelectedApiEnvironmentUseCase = scope.get<GetSelectedApiEnvironmentUseCase>()

        return GetUserSessionExpirationPeriodUseCase(getSelectedApiEnvironmentUseCase)
    }
}
