/*
 * Adds the notification data bindings to the injector through one module, so callers ask for the
 * interface types and receive the implementations. The repository bindings are shared instances,
 * and the token provider binding is a per-request factory.
 */
package com.brivivio.zalratra.notificationsdata.di

import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.notificationsdata.MessagingTokenProvider
import com.brivivio.zalratra.notificationsdata.MessagingTokenProviderImpl
import com.brivivio.zalratra.notificationsdata.repository.MessagingTokenRepository
import com.brivivio.zalratra.notificationsdata.repository.MessagingTokenRepositoryImpl
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepository
import com.brivivio.zalratra.notificationsdata.repository.NotificationRepositoryImpl

fun Injector.registerNotificationsDataModule() {
    modules(
        module {
            // One NotificationRepositoryImpl is shared by every injection of
            // NotificationRepository, and its constructor arguments are resolved from the
            // injector.
            singleOf(::NotificationRepositoryImpl) bind NotificationRepository::class
            // A new MessagingTokenProviderImpl is built on each request, so it holds no shared
            // state.
            factoryOf(::MessagingTokenProviderImpl) bind MessagingTokenProvider::class
            // createdAtStart builds this repository as soon as the module is loaded, not on first
            // use. Its single constructor argument comes from get().
            single<MessagingTokenRepository>(createdAtStart = true) { MessagingTokenRepositoryImpl(get()) }
        }
    )
}
