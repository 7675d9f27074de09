/*
 * Produces a TakePhotoHandler by resolving both of its constructor arguments from the scope. If
 * either type is not registered, Koin throws while building it.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.TakePhotoHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TakePhotoHandlerFactory(
) : Function2<Scope, ParametersHolder, TakePhotoHandler> {
    override fun invoke(factory: Scope, it: ParametersHolder): TakePhotoHandler {
        return TakePhotoHandler(
            factory.get(),
            factory.get()
        )
    }
}
