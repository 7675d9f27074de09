/*
 * Provides a one-argument function over an InjectorModule. It extends Lambda with arity 1 and
 * implements Function1, and invoking it adds a single NativePasteboard definition to that module.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.content.Context
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.nativeIntegration.NativePasteboard
import kotlin.jvm.internal.Lambda

class ChatConversationViewModelSpecialGetSingleOf :
    Lambda<Unit>(1), Function1<InjectorModule, Unit> {
    override fun invoke(injectorModule: InjectorModule) {
        // Registers NativePasteboard as a root-scope singleton built from the Koin Context
        InjectorModuleDefinition(
            injectorModule.module.single { NativePasteboard(get<Context>()) }
        )
    }
}
