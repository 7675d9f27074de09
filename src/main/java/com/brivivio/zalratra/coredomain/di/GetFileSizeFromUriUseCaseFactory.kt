/*
 * Koin definition for GetFileSizeFromUriUseCase: invoke looks up the unqualified Context in the
 * scope and constructs the use case with it, discarding the ParametersHolder.
 */
package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetFileSizeFromUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetFileSizeFromUriUseCaseFactory : Function2<Scope, ParametersHolder, GetFileSizeFromUriUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): GetFileSizeFromUriUseCase {
    val context: Context = scope.get<Context>(qualifier = null, parameters = null)
    return GetFileSizeFromUriUseCase(
      context,
    )
  }
}
