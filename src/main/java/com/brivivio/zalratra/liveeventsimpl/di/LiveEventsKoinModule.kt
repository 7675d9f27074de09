package com.brivivio.zalratra.liveeventsimpl.di

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.liveevents.SubscribeToTopicUseCase
import com.brivivio.zalratra.liveeventsimpl.LiveEventsClient
import com.brivivio.zalratra.liveeventsimpl.data.LiveChannelPollingManagerFactory
import com.brivivio.zalratra.liveeventsimpl.data.LiveEventEventRepositoryImpl
import com.brivivio.zalratra.liveeventsimpl.data.remote.LiveApi
import com.brivivio.zalratra.liveeventsimpl.data.websocket.WebSocketConfig
import com.brivivio.zalratra.liveeventsimpl.data.websocket.connection.OkHttpWebSocketConnection
import com.brivivio.zalratra.liveeventsimpl.data.websocket.connection.WebSocketConnection
import com.brivivio.zalratra.liveeventsimpl.domain.LiveEventRepository
import com.brivivio.zalratra.liveeventsimpl.domain.LiveRoomManager
import com.brivivio.zalratra.liveeventsimpl.domain.SubscribeToTopicUseCaseImpl
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit
import kotlin.reflect.full.isSuperclassOf

/**
 * Registers the dependencies for the "live-events" feature using Koin.
 *
 * Registered dependencies:
 * - [LiveApi]: Retrofit service interface for live event operations.
 * - [WebSocketConnection]: WebSocket connection management.
 * - [LiveEventEventRepositoryImpl]: Repository for live events, bound to [LiveEventRepository].
 * - [LiveEventsClient]: Client for handling live event subscriptions and data streaming.
 * - [LiveRoomManager]: Manages live rooms and their lifecycle.
 * - [LiveChannelPollingManagerFactory]: Factory for creating polling managers for live channel data.
 * - [SubscribeToTopicUseCaseImpl]: Use case for subscribing to specific topics in live events, bound to [SubscribeToTopicUseCase].
 *
 * All dependencies are singletons except [LiveChannelPollingManagerFactory] and
 * [SubscribeToTopicUseCaseImpl], which are factories creating new instances when requested.
 */
fun Injector.registerLiveEventsModule(instanceScope: InstanceScope): Injector =
    modules(
        module {
            single<LiveApi> {
                // Pick the Retrofit instance matching the API base type
                val qualifier = when {
                    // Api is checked before LegacyApi, so an interface extending both gets the Api
                    // Retrofit. The exception is thrown only when this lambda runs, not when the
                    // module is registered.
                    Api::class.isSuperclassOf(LiveApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(LiveApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${LiveApi::class.simpleName}. Only Api and LegacyApi are supported."
                    )
                }
                // Retrofit instances are looked up by a TypeQualifier, so this definition depends
                // on one being registered under the chosen qualifier.
                get<Retrofit>(qualifier).let { it.create(LiveApi::class.java) }
            }

            single<WebSocketConnection> {
                // The single connection is shared by every polling-manager factory.
                OkHttpWebSocketConnection(
                    client = get<OkHttpClient>(),
                    config = WebSocketConfig(
                        baseUrl = get<ApiEnvironment>().spLiveServerWebSocketsUrl
                    ),
                    scope = get<CoroutineScope>()
                )
            } bind WebSocketConnection::class

            // Binding to LiveEventRepository lets LiveRoomManager and
            // LiveChannelPollingManagerFactory receive this same singleton.
            single<LiveEventEventRepositoryImpl> {
                LiveEventEventRepositoryImpl(
                    liveApi = get<LiveApi>(),
                )
            } bind LiveEventRepository::class

            // The client is a singleton, so the factory it receives is created once and kept for
            // its lifetime.
            single<LiveEventsClient> {
                LiveEventsClient(
                    liveChannelPollingManagerFactory = get<LiveChannelPollingManagerFactory>(),
                    scope = get<CoroutineScope>()
                )
            }

            single<LiveRoomManager> {
                LiveRoomManager(
                    liveEventRepository = get<LiveEventRepository>(),
                    timeProvider = get<TimeProvider>(),
                    scope = get<CoroutineScope>()
                )
            }

            // Each request builds a new factory, but the repository, room manager and connection
            // it wraps are shared singletons.
            factory<LiveChannelPollingManagerFactory> {
                LiveChannelPollingManagerFactory(
                    liveEventRepository = get<LiveEventRepository>(),
                    liveRoomManager = get<LiveRoomManager>(),
                    webSocketConnection = get<WebSocketConnection>()
                )
            }

            // Each request gets a new use case, and every one wraps the same LiveEventsClient.
            factory<SubscribeToTopicUseCaseImpl> {
                SubscribeToTopicUseCaseImpl(get<LiveEventsClient>())
            } bind SubscribeToTopicUseCase::class
        },
        instanceScope
    )
