/*
 * Creates a GetOfflinePunchStatusUseCase whose punch repository is resolved from the supplied Koin
 * scope; the instance is returned as Any, so callers must cast it.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.GetOfflinePunchStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetOfflinePunchStatusUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetOfflinePunchStatusUseCase(
            punchRepository = scope.get()
        )
    }
}
