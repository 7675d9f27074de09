package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.ObdaviaNativeCallHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ObdaviaNativeCallHandlerFactory(
) : Function2<Scope, ParametersHolder, ObdaviaNativeCallHandler> {

    // Handlers are resolved in constructor order: app-is-ready, call-api, stepped-up area, launch feature,
    // log action, measurement points, open file, clipboard, pick file, gallery, photo, track event,
    // vibrate, navigate back, storage.
    override fun invoke(factory: Scope, it: ParametersHolder): ObdaviaNativeCallHandler {
        // Every argument is the same call, and each get() is typed by its constructor parameter.
        // Only the count must track the constructor, and every one of the fifteen types needs a
        // definition in this scope.
        return ObdaviaNativeCallHandler(
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get(),
            factory.get()
        )
    }
}
