/*
 * Builds GetUserSessionOrThrowUseCase around the default UserSessionRepository from the Koin
 * scope. The lookup happens inside invoke, so a missing repository binding shows up as a Koin
 * error when the use case is first requested.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetUserSessionOrThrowUseCaseFactory : Function2<Scope, ParametersHolder, GetUserSessionOrThrowUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): GetUserSessionOrThrowUseCase {
    val repository: UserSessionRepository = scope.get<UserSessionRepository>(qualifier = null, parameters =
        null)
    return GetUserSessionOrThrowUseCase(repository)
  }
}
