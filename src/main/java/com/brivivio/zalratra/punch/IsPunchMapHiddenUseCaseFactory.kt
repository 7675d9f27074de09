/*
 * Builds IsPunchMapHiddenUseCase from the punch repository and location repository found in the
 * Koin scope, each chosen by the type of its constructor parameter.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.IsPunchMapHiddenUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsPunchMapHiddenUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return IsPunchMapHiddenUseCase(
            punchRepository = scope.get(),
            locationRepository = scope.get()
        )
    }
}
