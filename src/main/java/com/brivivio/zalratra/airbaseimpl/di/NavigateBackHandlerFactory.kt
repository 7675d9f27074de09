/*
 * Creates a NavigateBackHandler with one dependency looked up in the given Koin scope. Koin throws
 * an exception if that type is not registered.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.NavigateBackHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NavigateBackHandlerFactory(
) : Function2<Scope, ParametersHolder, NavigateBackHandler> {

    override fun invoke(factory: Scope, it: ParametersHolder): NavigateBackHandler {
        return NavigateBackHandler(
            factory.get()
        )
    }
}
