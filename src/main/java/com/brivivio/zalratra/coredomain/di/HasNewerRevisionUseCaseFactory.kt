/*
 * Creates HasNewerRevisionUseCase from the scope's default DataRevisionRepository.
 * UpdateDataRevisionUseCaseFactory resolves the same repository type, so both use cases share one
 * instance if Koin binds it as a single.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HasNewerRevisionUseCaseFactory : Function2<Scope, ParametersHolder, HasNewerRevisionUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): HasNewerRevisionUseCase {
    val repository: DataRevisionRepository = scope.get<DataRevisionRepository>(qualifier = null,
        parameters = null)
    return HasNewerRevisionUseCase(
      repository,
    )
  }
}
