/*
 * Koin definition that builds a PunchService from the Injector resolved in the calling scope,
 * creating a new instance on each invoke.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.base.injector.Injector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PunchServiceFactory : Function2<Scope, ParametersHolder, PunchService> {
    override fun invoke(scope: Scope, params: ParametersHolder): PunchService {
        val injector: Injector = scope.get()

        return PunchService(injector)
    }
}
