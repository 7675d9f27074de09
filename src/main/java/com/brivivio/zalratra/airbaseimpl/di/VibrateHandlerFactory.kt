/*
 * Creates a VibrateHandler whose one constructor argument is resolved from the scope by type, so
 * that type must be registered in Koin.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.VibrateHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class VibrateHandlerFactory(
) : Function2<Scope, ParametersHolder, VibrateHandler> {
    override fun invoke(factory: Scope, it: ParametersHolder): VibrateHandler {
        return VibrateHandler(
            factory.get()
        )
    }
}
