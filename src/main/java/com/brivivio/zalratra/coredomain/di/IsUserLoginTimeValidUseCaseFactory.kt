/*
 * Builds an IsUserLoginTimeValidUseCase for Koin with its no-argument constructor, so nothing has
 * to be resolved from the scope.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.IsUserLoginTimeValidUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsUserLoginTimeValidUseCaseFactory : (Scope, ParametersHolder) -> IsUserLoginTimeValidUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsUserLoginTimeValidUseCase {
        return IsUserLoginTimeValidUseCase()
    }
}
