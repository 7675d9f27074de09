/*
 * Assembles GetPunchActivitiesUseCase from a punch repository plus two other use cases, all
 * resolved from the Koin scope, so those use cases need Koin definitions reachable from it.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.domain.usecases.GetPunchActivitiesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchActivitiesUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GetPunchActivitiesUseCase(
            punchRepository = scope.get(),
            getPendingPunchesUseCase = scope.get(),
            getOfflinePunchSyncStateUseCase = scope.get()
        )
    }
}
