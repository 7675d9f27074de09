package com.brivivio.zalratra.chatdata.remote.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chatdata.remote.remote.ChatNativeFileApiHandler
import com.brivivio.zalratra.chatdata.remote.remote.ChatWebViewApiHandler
import com.brivivio.zalratra.chatdata.remote.repository.ChatRepository
import com.brivivio.zalratra.chatdata.remote.repository.ChatRepositoryImpl
import org.koin.core.module.dsl.singleOf

fun Injector.registerChatDataModule(instanceScope: InstanceScope) {
    modules(
        module {
            // Registered as a singleton and bound to ChatRepository so callers can resolve it
            // through the interface. Without bind, only ChatRepositoryImpl would resolve.
            InjectorModuleDefinition(module.singleOf(::ChatRepositoryImpl)).bind(ChatRepository::class)
            // Both API handlers are singletons that resolve only by their concrete class.
            InjectorModuleDefinition(module.singleOf(::ChatWebViewApiHandler))
            InjectorModuleDefinition(module.singleOf(::ChatNativeFileApiHandler))
        },
        instanceScope,
    )
}
