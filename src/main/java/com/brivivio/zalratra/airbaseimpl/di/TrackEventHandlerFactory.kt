/*
 * Constructs a TrackEventHandler with one dependency taken from the Koin scope. The
 * ParametersHolder argument is accepted only to fit the definition signature.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.TrackEventHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TrackEventHandlerFactory(
) : Function2<Scope, ParametersHolder, TrackEventHandler> {
    override fun invoke(factory: Scope, it: ParametersHolder): TrackEventHandler {
        return TrackEventHandler(
            factory.get()
        )
    }
}
