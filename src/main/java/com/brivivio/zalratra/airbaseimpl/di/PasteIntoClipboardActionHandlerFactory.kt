/*
 * Constructs a PasteIntoClipboardActionHandler from one dependency resolved from the scope. Each
 * invoke call builds a new handler, and whether that handler is shared depends on how the factory
 * is registered.
 */
package com.brivivio.zalratra.airbaseimpl.di

import com.brivivio.zalratra.airbaseimpl.data.handlers.PasteIntoClipboardActionHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PasteIntoClipboardActionHandlerFactory(
) : Function2<Scope, ParametersHolder, PasteIntoClipboardActionHandler> {
    override fun invoke(factory: Scope, it: ParametersHolder): PasteIntoClipboardActionHandler {
        return PasteIntoClipboardActionHandler(
            factory.get()
        )
    }
}
