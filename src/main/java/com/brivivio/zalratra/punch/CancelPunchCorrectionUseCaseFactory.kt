/*
 * Builds a CancelPunchCorrectionUseCase on demand, taking a Koin Scope and ParametersHolder in the
 * shape of a Koin definition lambda. Each invoke resolves a PunchRepository and then a
 * BadgeCountRepository from the scope and passes them to a newly constructed use case.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.CancelPunchCorrectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CancelPunchCorrectionUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Both lookups pass a null qualifier and null parameters, so an unqualified binding of each
     * type must be reachable from the scope or get throws.
     */
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        CancelPunchCorrectionUseCase(
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
            scope.get(
                BadgeCountRepository::class,
                null,
                null,
            ),
        )
    }

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return factory(scope, parameters)
    }
}
