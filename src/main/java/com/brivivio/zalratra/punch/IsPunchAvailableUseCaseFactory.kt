/*
 * Creates IsPunchAvailableUseCase by resolving a menu-availability use case, the punch repository
 * and an online-check use case from the Koin scope, one get call per constructor argument.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.IsPunchAvailableUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsPunchAvailableUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return IsPunchAvailableUseCase(
            isMenuItemAvailableUseCase = scope.get(),
            punchRepository = scope.get(),
            isOnlineUseCase = scope.get()
        )
    }
}
