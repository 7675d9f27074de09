/*
 * Builds a GetCostCentersDisplayTextUseCase on each invoke by resolving one PunchRepository from
 * the supplied Koin scope, and the ParametersHolder argument goes unused.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetCostCentersDisplayTextUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCostCentersDisplayTextUseCaseFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * If no PunchRepository is bound, the exception from scope.get propagates out of invoke
     * unchanged.
     */
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetCostCentersDisplayTextUseCase(
            scope.get(
                PunchRepository::class,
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
