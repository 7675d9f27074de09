/*
 * Returns a new RecoverEmbeddedVideoLinkUseCase on each invoke. Its constructor takes no
 * arguments, so the scope is never queried.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.domain.usecase.RecoverEmbeddedVideoLinkUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecoverEmbeddedVideoLinkUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return RecoverEmbeddedVideoLinkUseCase()
    }
}
