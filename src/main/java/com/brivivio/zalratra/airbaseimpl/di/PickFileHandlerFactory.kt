/*
 * Builds a PickFileHandler by pulling three dependencies from the Koin scope in constructor order.
 * Each get() call infers its type from the parameter it fills.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.PickFileHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PickFileHandlerFactory(
) : Function2<Scope, ParametersHolder, PickFileHandler> {
    override fun invoke(factory: Scope, it: ParametersHolder): PickFileHandler {
        return PickFileHandler(
            factory.get(),
            factory.get(),
            factory.get()
        )
    }
}
