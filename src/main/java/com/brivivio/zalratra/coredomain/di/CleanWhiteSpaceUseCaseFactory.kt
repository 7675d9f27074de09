/*
 * Builds a new CleanWhiteSpaceUseCase each time Koin invokes it, using neither the scope nor the
 * parameters passed in.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.CleanWhiteSpaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CleanWhiteSpaceUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any = CleanWhiteSpaceUseCase()
}
