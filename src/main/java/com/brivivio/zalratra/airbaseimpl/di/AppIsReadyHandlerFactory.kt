/*
 * Builds an AppIsReadyHandler from a Koin scope by resolving its one constructor dependency by
 * type. The invocation parameters are never read.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.AppIsReadyHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppIsReadyHandlerFactory(
) : Function2<Scope, ParametersHolder, AppIsReadyHandler> {

    override fun invoke(factory: Scope, it: ParametersHolder): AppIsReadyHandler {
        return AppIsReadyHandler(
            factory.get()
        )
    }
}
