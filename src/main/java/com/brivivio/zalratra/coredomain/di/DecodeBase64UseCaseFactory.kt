/*
 * Builds a DecodeBase64UseCase for Koin: invoke pulls the unqualified Context from the given scope
 * and passes it to the constructor, ignoring any parameters.
 */
package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.DecodeBase64UseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DecodeBase64UseCaseFactory : Function2<Scope, ParametersHolder, DecodeBase64UseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): DecodeBase64UseCase {
    val context: Context = scope.get<Context>(qualifier = null, parameters = null)
    return DecodeBase64UseCase(
      context,
    )
  }
}
