/*
 * Koin definition for PunchRepositoryImpl, built from the scope's Injector. It yields the concrete
 * implementation type, not the PunchRepository interface that the use-case factories request.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punch.data.repository.PunchRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PunchRepositoryImplFactory : Function2<Scope, ParametersHolder, PunchRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): PunchRepositoryImpl {
        val injector: Injector = scope.get()

        return PunchRepositoryImpl(injector)
    }
}
