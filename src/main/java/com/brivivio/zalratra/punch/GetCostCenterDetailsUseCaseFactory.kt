/*
 * Builds a GetCostCenterDetailsUseCase whose only dependency, a PunchRepository, is looked up from
 * the given Koin scope with no qualifier or parameters each time invoke runs.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetCostCenterDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCostCenterDetailsUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetCostCenterDetailsUseCase(
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
        )
    }

    /**
     * Delegates to the stored lambda, so each call constructs a new use case object.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        return factory(scope, parameters)
    }
}
