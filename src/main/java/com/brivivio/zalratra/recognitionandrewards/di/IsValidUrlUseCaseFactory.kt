/*
 * Koin definition that returns a new IsValidUrlUseCase on each invoke and pulls nothing from the
 * scope.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.domain.usecase.IsValidUrlUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsValidUrlUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return IsValidUrlUseCase()
    }
}
