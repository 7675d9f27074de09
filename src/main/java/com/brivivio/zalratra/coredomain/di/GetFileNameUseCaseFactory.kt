/*
 * Resolves the default Context from the Koin scope and hands it to a new GetFileNameUseCase.
 * Parameters passed at injection time are not used.
 */
package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetFileNameUseCaseFactory : Function2<Scope, ParametersHolder, GetFileNameUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): GetFileNameUseCase {
    val context: Context = scope.get<Context>(qualifier = null, parameters = null)
    return GetFileNameUseCase(
      context,
    )
  }
}
