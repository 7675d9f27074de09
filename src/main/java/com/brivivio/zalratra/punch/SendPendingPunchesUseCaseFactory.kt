/*
 * Builds a SendPendingPunchesUseCase around the punch repository taken from the Koin scope, with
 * the new instance returned typed as Any for the factory signature.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.SendPendingPunchesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SendPendingPunchesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SendPendingPunchesUseCase(
            punchRepository = scope.get()
        )
    }
}
