/*
 * Builds a StorageHandler from two dependencies fetched from the Koin scope by type, in the order
 * its constructor declares them.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.StorageHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StorageHandlerFactory(
) : Function2<Scope, ParametersHolder, StorageHandler> {
    override fun invoke(factory: Scope, it: ParametersHolder): StorageHandler {
        return StorageHandler(
            factory.get(),
            factory.get()
        )
    }
}
