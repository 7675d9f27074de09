/*
 * Supplies UpdateDataRevisionUseCase with the default DataRevisionRepository from the Koin scope,
 * the same type that HasNewerRevisionUseCaseFactory resolves. No injection parameters are read,
 * and no qualifier narrows the lookup.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateDataRevisionUseCaseFactory : Function2<Scope, ParametersHolder, UpdateDataRevisionUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): UpdateDataRevisionUseCase {
    val repository: DataRevisionRepository = scope.get<DataRevisionRepository>(qualifier = null,
        parameters = null)
    return UpdateDataRevisionUseCase(
      repository,
    )
  }
}
