package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.ChangeApiEnvironmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Pulls three repositories from the scope; all must be registered or resolution throws.
 */
class ChangeApiEnvironmentUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val apiEnvironmentRepository = p1.get<ApiEnvironmentRepository>()
        val userSessionRepository = p1.get<UserSessionRepository>()
        val userSettingsRepository = p1.get<UserSettingsRepository>()
        // Arguments are positional, so their order must track the constructor's parameter order.
        return ChangeApiEnvironmentUseCase(
            apiEnvironmentRepository,
            userSessionRepository,
            userSettingsRepository
        )
    }
}
