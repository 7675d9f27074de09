/*
 * Builds a GetPunchStateUseCase by pulling four dependencies from a Koin scope. The lambda
 * resolves, in constructor order, a PunchRepository, a GetPendingPunchCountUseCase, a
 * GetMissedPunchCountUseCase and a GetPunchActivitiesUseCase, so those three use cases must be
 * bound in the same scope as the repository.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchCountUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPendingPunchCountUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchActivitiesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchStateUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Lookups run top to bottom, and if any of them throws, no use case is constructed and the
     * exception leaves invoke.
     */
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetPunchStateUseCase(
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
            scope.get(
                GetPendingPunchCountUseCase::class,
                null,
                null,
            ),
            scope.get(
                GetMissedPunchCountUseCase::class,
                null,
                null,
            ),
            scope.get(
                GetPunchActivitiesUseCase::class,
                null,
                null,
            ),
        )
    }

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        return factory(scope, parameters)
    }
}
