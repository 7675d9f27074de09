/*
 * Builds a GetValidNumberUseCase for Koin through its no-argument constructor and returns a new
 * instance on every call.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredomain.usecases.GetValidNumberUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetValidNumberUseCaseFactory : (Scope, ParametersHolder) -> GetValidNumberUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetValidNumberUseCase {
        return GetValidNumberUseCase()
    }
}
