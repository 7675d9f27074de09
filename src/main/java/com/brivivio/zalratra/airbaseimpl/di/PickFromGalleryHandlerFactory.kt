/*
 * Creates a PickFromGalleryHandler from two dependencies resolved from the scope. Any
 * ParametersHolder values supplied at injection time are ignored, so callers cannot override those
 * dependencies.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.PickFromGalleryHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PickFromGalleryHandlerFactory(
) : Function2<Scope, ParametersHolder, PickFromGalleryHandler> {

    override fun invoke(factory: Scope, it: ParametersHolder): PickFromGalleryHandler {
        return PickFromGalleryHandler(
            factory.get(),
            factory.get()
        )
    }

}
