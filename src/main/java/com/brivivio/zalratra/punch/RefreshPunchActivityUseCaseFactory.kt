/*
 * Builds a RefreshPunchActivityUseCase on each invoke from two dependencies in the supplied Koin
 * scope, a BadgeCountRepository first and then a PunchRepository, in the constructor's parameter
 * order.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.RefreshPunchActivityUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshPunchActivityUseCaseFactory : Function2<Scope, ParametersHolder, Any>  {
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        RefreshPunchActivityUseCase(
            scope.get(
                BadgeCountRepository::class,
                null,
                null,
            ),
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
        )
    }

    /**
     * The lambda ignores the ParametersHolder, and the result is typed Any, so callers cast it and
     * cannot pass runtime arguments through.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return factory(scope, parameters)
    }
}
