/*
 * Koin function wiring LoadUserAvatarUseCase to the session lookup and selected API environment
 * use cases, both pulled from the calling scope.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.LoadUserAvatarUseCase
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoadUserAvatarUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Arguments are positional, so the session use case must stay first and the environment use
     * case second.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any = LoadUserAvatarUseCase(
        scope.get<GetUserSessionUseCase>(),
        scope.get<GetSelectedApiEnvironmentUseCase>(),
    )
}
