/*
 * Produces an OpenFileHandler whose one dependency comes from scope.get(). The Function2 shape
 * matches a Koin definition lambda that takes a scope and parameters.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.OpenFileHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OpenFileHandlerFactory(
) : Function2<Scope, ParametersHolder, OpenFileHandler> {

    override fun invoke(factory: Scope, it: ParametersHolder): OpenFileHandler {
        return OpenFileHandler(
            factory.get()
        )
    }
}
