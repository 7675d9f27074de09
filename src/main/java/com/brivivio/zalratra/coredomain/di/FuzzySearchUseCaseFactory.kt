/*
 * Creates a fresh FuzzySearchUseCase on every Koin call, ignoring scope and parameters since its
 * constructor takes no arguments.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.FuzzySearchUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FuzzySearchUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): Any = FuzzySearchUseCase()
}
