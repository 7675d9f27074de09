/*
 * Returns a new ValidateEmailUseCase, which has no dependencies. Neither the scope nor the
 * parameters are consulted.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ValidateEmailUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return ValidateEmailUseCase()
    }
}
