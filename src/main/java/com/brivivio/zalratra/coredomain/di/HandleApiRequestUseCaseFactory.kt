/*
 * Wires a HandleApiRequestUseCase to the ApiCallHandler registered without a qualifier in the
 * given Koin scope. The injection-time parameters are accepted to fit the definition signature but
 * are never read.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.ApiCallHandler
import com.brivivio.zalratra.coredomain.usecases.HandleApiRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HandleApiRequestUseCaseFactory : Function2<Scope, ParametersHolder, HandleApiRequestUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): HandleApiRequestUseCase {
    val handler: ApiCallHandler = scope.get<ApiCallHandler>(qualifier = null, parameters = null)
    return HandleApiRequestUseCase(
      handler,
    )
  }
}
