/*
 * Builds a ChangeApiEnvironmentUseCase for Koin by resolving three repositories from the given
 * scope and passing them positionally. The call-site parameters are never read.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.ChangeApiEnvironmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChangeApiEnvironmentUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val apiEnvironmentRepository = scope.get<ApiEnvironmentRepository>()
        val userSessionRepository = scope.get<UserSessionRepository>()
        val userSettingsRepository = scope.get<UserSettingsRepository>()
        // The arguments are positional, so their order must match the constructor: the environment
        // repository, then the session repository, then the settings repository.
        return ChangeApiEnvironmentUseCase(
            apiEnvironmentRepository,
            userSessionRepository,
            userSettingsRepository
        )
    }
}
