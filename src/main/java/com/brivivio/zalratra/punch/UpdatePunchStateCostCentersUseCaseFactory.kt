/*
 * Creates an UpdatePunchStateCostCentersUseCase, fetching its punch repository from the supplied
 * Koin scope, and returns the new instance typed as Any so callers must cast it.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.UpdatePunchStateCostCentersUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdatePunchStateCostCentersUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return UpdatePunchStateCostCentersUseCase(
            punchRepository = scope.get()
        )
    }
}
