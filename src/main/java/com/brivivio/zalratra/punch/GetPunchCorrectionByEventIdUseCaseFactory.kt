/*
 * Builds a GetPunchCorrectionByEventIdUseCase on each invoke, resolving a single unqualified
 * PunchRepository from the supplied Koin scope and passing it to the constructor.
 */
package com.brivivio.zalratra.punch

import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetPunchCorrectionByEventIdUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetPunchCorrectionByEventIdUseCaseFactory : Function2<Scope, ParametersHolder, Any>  {
    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetPunchCorrectionByEventIdUseCase(
            scope.get(
                PunchRepository::class,
                null,
                null,
            ),
        )
    }

    /**
     * The parameters holder is passed to the lambda, which ignores it, so runtime arguments
     * supplied through Koin do not reach the use case.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Any {
        return factory(scope, parameters)
    }
}
