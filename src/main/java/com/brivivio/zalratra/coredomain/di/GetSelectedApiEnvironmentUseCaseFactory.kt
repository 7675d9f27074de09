/*
 * Produces a GetSelectedApiEnvironmentUseCase backed by the scope's default
 * ApiEnvironmentRepository. SetIsFeatureFlagEnabledUseCaseFactory also resolves this use case from
 * the scope, so it needs a binding such as this one.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSelectedApiEnvironmentUseCaseFactory : Function2<Scope, ParametersHolder, GetSelectedApiEnvironmentUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): GetSelectedApiEnvironmentUseCase {
    val repository: ApiEnvironmentRepository = scope.get<ApiEnvironmentRepository>(qualifier = null,
        parameters = null)
    return GetSelectedApiEnvironmentUseCase(
      repository,
    )
  }
}
