/*
 * Builds a GetLocationPermissionRequestedUseCase for Koin, resolving its repository from the given
 * scope by the constructor's parameter type and returning it typed as Any.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.GetLocationPermissionRequestedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetLocationPermissionRequestedUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetLocationPermissionRequestedUseCase(
            repository = scope.get()
        )
    }
}
