/*
 * Builds a GetPunchEventByIdUseCase from a Koin scope, resolving one PunchRepository by class with
 * a null qualifier and null parameters each time invoke is called.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetPunchEventByIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchEventByIdUseCaseFactory : Function2<Scope, ParametersHolder, Any> {
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetPunchEventByIdUseCase(
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
        )
    }

    /**
     * Returns the freshly built use case as Any, so callers must cast.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any {
        return factory(scope, parameters)
    }
}
