/*
 * Constructs IsTlmHealthyUseCase from four dependencies fetched from the Koin scope in argument
 * order; if any has no Koin definition, that get call throws and nothing is built.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsTlmHealthyUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return IsTlmHealthyUseCase(
            punchRepository = scope.get(),
            isInEmergencyStatusUseCase = scope.get(),
            isMenuItemAvailableUseCase = scope.get(),
            isOnlineUseCase = scope.get()
        )
    }
}
