/*
 * Builds a GetSystem24TimeFormatUseCase from the Android Context that the given Koin scope
 * provides, looked up by class with no qualifier, so a Context binding must exist in that scope.
 */
package com.brivivio.zalratra.punch

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSystem24TimeFormatUseCaseFactory : Function2<Scope, ParametersHolder, Any> {

    private val factory: Function2<Scope, ParametersHolder, Any> = { scope, parameters ->
        GetSystem24TimeFormatUseCase(
            scope.get(
                Context::class,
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
