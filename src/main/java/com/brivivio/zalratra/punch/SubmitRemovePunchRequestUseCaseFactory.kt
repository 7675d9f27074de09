/*
 * Builds a SubmitRemovePunchRequestUseCase on each invoke by resolving a BadgeCountRepository and
 * then a PunchRepository from the supplied Koin scope and passing them to the constructor in that
 * order.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.SubmitRemovePunchRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubmitRemovePunchRequestUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        SubmitRemovePunchRequestUseCase(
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
     * Returns Any and ignores the parameters, so callers cast the result and any runtime arguments
     * given to Koin are not used.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return factory(scope, parameters)
    }
}
