package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.chat.domain.RefreshUnreadMessagesCountUseCase
import com.brivivio.zalratra.chat.domain.StartBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chat.domain.StopBackgroundMessagesRefreshingUseCase
import com.brivivio.zalratra.chatdata.remote.SignalRDataApi
import com.brivivio.zalratra.chatimpl.data.remote.ChatApi
import com.brivivio.zalratra.chatimpl.data.remote.ChatNativeFileApiHandler
import com.brivivio.zalratra.chatimpl.data.remote.ChatWebViewApiHandler
import com.brivivio.zalratra.chatimpl.data.repository.ChatRepositoryImpl
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.CloseChatUseCase
import com.brivivio.zalratra.chatimpl.presentation.screens.ChatListViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.conversation.ChatConversationViewModel
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.LiveUpdatesListenerViewModel
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * Registers the chat part under the caller's instanceScope: its APIs, the one chat repository that
 * the use cases, view models and live updates share, and the use cases and view models the chat
 * screens and the app's chat badge resolve (built by the factories beside this file).
 */
fun Injector.registerChatModule(
    instanceScope: InstanceScope,
) {
    modules(
        module {
            single<ChatApi> { ChatApiProvider(this, it) as ChatApi }
            single<SignalRDataApi> { get<Retrofit>(TypeQualifier(Api::class)).create(SignalRDataApi::class.java) }
            single {
                ChatWebViewApiHandler(
                    get<GetSelectedApiEnvironmentUseCase>().getSelectedEnvironment(),
                    get<Retrofit>(TypeQualifier(LegacyApi::class)),
                )
            }
            single {
                ChatNativeFileApiHandler(
                    get<GetSelectedApiEnvironmentUseCase>().getSelectedEnvironment(),
                    get<Retrofit>(TypeQualifier(LegacyApi::class)),
                )
            }
            single<ChatRepository> {
                ChatRepositoryImpl(get(), get(), get(), get(), get(), get(), get())
            }

            factory { AddMessageToListUseCaseFactory()(this, it) }
            factory { ChatNotificationUseCaseFactory()(this, it) }
            factory { CreateChatUseCaseFactory()(this, it) }
            factory { DeleteChatFromListUseCaseFactory()(this, it) }
            factory { FetchChatDetailUseCaseFactory()(this, it) }
            factory { GetCommunityFeedUsersUseCaseFactory()(this, it) }
            factory { GetGiphysByIdsUseCaseFactory()(this, it) }
            factory { GetChatUnreadCountUseCaseFactory()(this, it) }
            factory { HandleChatWebViewRequestUseCaseFactory()(this, it) }
            factory { HandleFileApiRequestUseCaseFactory()(this, it) }
            factory { MarkMessageAsReadUseCaseFactory()(this, it) }
            factory { MarkMessageAsUnreadUseCaseFactory()(this, it) }
            factory { OpenDirectChatUseCaseFactory()(this, it) }
            factory { OpenGroupChatUseCaseFactory()(this, it) }
            factory { RefreshChatTokenUseCaseFactory()(this, it) }
            factory { CloseChatUseCase(get()) }

            factory<GetSignalRDataUseCase> { GetSignalRDataUseCaseImplFactory()(this, it) }
            factory<GetUnreadMessageCountUseCase> {
                GetUnreadMessageCountUseCaseImplFactory()(this, it) as GetUnreadMessageCountUseCase
            }
            factory<RefreshUnreadMessagesCountUseCase> { RefreshUnreadMessagesCountUseCaseImplFactory()(this, it) }
            factory<StartBackgroundMessagesRefreshingUseCase> {
                StartBackgroundMessagesRefreshingUseCaseImplFactory()(this, it)
            }
            factory<StopBackgroundMessagesRefreshingUseCase> {
                StopBackgroundMessagesRefreshingUseCaseImplFactory()(this, it)
            }
            factory { GetChatDataUseCaseFactory()(this, it) }

            viewModel { ChatListViewModelFactory()(this, it) as ChatListViewModel }
            viewModel { ChatConversationCameraViewModelFactory()(this, it) }
            viewModel { LiveUpdatesListenerViewModelFactory()(this, it) as LiveUpdatesListenerViewModel }
            InjectorModuleDefinition(module.viewModelOf(::ChatConversationViewModel))
        },
        instanceScope,
    )
}
