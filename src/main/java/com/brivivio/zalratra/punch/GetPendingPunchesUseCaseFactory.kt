/*
 * Builds a GetPendingPunchesUseCase from two dependencies resolved in the given Koin scope, the
 * reliable request repository and the user session use case, returned as Any.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.GetPendingPunchesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPendingPunchesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetPendingPunchesUseCase(
            reliableRequestRepository = scope.get(),
            getUserSessionUseCase = scope.get()
        )
    }
}
