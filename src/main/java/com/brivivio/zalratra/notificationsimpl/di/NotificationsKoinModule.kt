/*
 * Registers the notifications feature's dependency graph with the app injector by adding one
 * module to it. The module holds a Retrofit-built CommunicationApi, the notification repository
 * and use cases, the messaging-token provider and repository, a screen provider, two view models
 * and a token registrar worker. The constructor-reference helpers (singleOf, factoryOf,
 * viewModelOf) resolve each constructor's parameters from the graph, so each such parameter type
 * must be registered somewhere in it. The final function lists the argument classes the feature
 * contributes as injected parameters.
 */
package com.brivivio.zalratra.notificationsimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.notifications.domain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.notifications.presentation.NotificationsScreenProvider
import com.brivivio.zalratra.notificationsimpl.data.MessagingTokenProviderImpl
import com.brivivio.zalratra.notificationsimpl.data.MessagingTokenRegistrarWorker
import com.brivivio.zalratra.notificationsimpl.data.remote.CommunicationApi
import com.brivivio.zalratra.notificationsimpl.data.repository.MessagingTokenRepositoryImpl
import com.brivivio.zalratra.notificationsimpl.data.repository.NotificationRepositoryImpl
import com.brivivio.zalratra.notificationsimpl.domain.repository.MessagingTokenProvider
import com.brivivio.zalratra.notificationsimpl.domain.repository.MessagingTokenRepository
import com.brivivio.zalratra.notificationsimpl.domain.repository.NotificationRepository
import com.brivivio.zalratra.notificationsimpl.domain.usecase.DeleteNotificationUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.GetNotificationCountUseCaseImpl
import com.brivivio.zalratra.notificationsimpl.domain.usecase.GetNotificationDetailUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.GetNotificationsPageUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.LoadNotificationsPageUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.MarkNotificationAsReadUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.MarkNotificationsAsSeenUseCase
import com.brivivio.zalratra.notificationsimpl.domain.usecase.ReloadNotificationCountUseCaseImpl
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailArgs
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailViewModel
import com.brivivio.zalratra.notificationsimpl.presentation.list.NotificationListScreenProviderImpl
import com.brivivio.zalratra.notificationsimpl.presentation.list.NotificationListViewModel
import org.koin.core.qualifier.TypeQualifier
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import retrofit2.Retrofit

fun Injector.registerNotificationsModule() {
    modules(
        module {
            single<CommunicationApi> {
                // The Retrofit instance is picked by the API base type
                val qualifier = when {
                    // The checks run at runtime through reflection on the class hierarchy. Api is
                    // tested first, so if CommunicationApi extended both bases, the Api-qualified
                    // Retrofit would be used. An unsupported type throws only when the single is
                    // first resolved, not when the module is registered.
                    Api::class.isSuperclassOf(CommunicationApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(CommunicationApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${CommunicationApi::class.simpleName}. Only Api and LegacyApi are supported."
                    )
                }
                // This needs a Retrofit registered under the chosen TypeQualifier. Because the
                // definition is a single, the interface proxy is created once and shared.
                get<Retrofit>(qualifier).create(CommunicationApi::class.java)
            }
            // The one shared instance is exposed under the NotificationRepository interface type,
            // so callers ask for the interface rather than the implementation.
            singleOf(::NotificationRepositoryImpl) bind NotificationRepository::class
            singleOf(::GetNotificationsPageUseCase)
            singleOf(::GetNotificationCountUseCaseImpl) bind GetNotificationCountUseCase::class
            singleOf(::MarkNotificationAsReadUseCase)
            singleOf(::MarkNotificationsAsSeenUseCase)
            singleOf(::LoadNotificationsPageUseCase)
            singleOf(::GetNotificationDetailUseCase)
            // Unlike the singletons around it, a factory builds a new instance on every
            // resolution.
            factoryOf(::ReloadNotificationCountUseCaseImpl) bind ReloadNotificationCountUseCase::class
            singleOf(::DeleteNotificationUseCase)

            // Token providers
            factoryOf(::MessagingTokenProviderImpl) bind MessagingTokenProvider::class
            // createdAtStart makes this instance get built eagerly when the container starts. Its
            // session use case, token provider, WorkManager and CoroutineScope must therefore be
            // resolvable at that point. Arguments are passed by name, so reordering the
            // constructor's parameters does not break this call.
            single<MessagingTokenRepository>(createdAtStart = true) {
                MessagingTokenRepositoryImpl(
                    getUserSessionUseCase = get(),
                    messagingTokenProvider = get(),
                    workManager = get(),
                    coroutineScope = get(),
                )
            }

            // Screen provider
            factoryOf(::NotificationListScreenProviderImpl) bind NotificationsScreenProvider::class

            // Define ViewModels
            viewModelOf(::InformationalNotificationDetailViewModel)
            viewModelOf(::NotificationListViewModel)

            // Each resolution builds a new worker. WorkerParameters must be resolvable whenever
            // this factory runs, and the context comes from the injector's Android context.
            factory {
                MessagingTokenRegistrarWorker(
                    context = androidContext(),
                    workerParameters = get(),
                )
            }
        },
    )
}

/**
 * Holds a single class today. It is exposed as a list so other code can collect each feature's
 * parameter classes together.
 */
fun notificationsInjectedParamClasses(): List<KClass<*>> = listOf(
    InformationalNotificationDetailArgs::class,
)
