/*
 * Connects a chat screen to a SignalR live-update channel and turns incoming notifications into
 * chat use-case calls. Once online, it sends an Initialize UI event carrying connection data, and
 * whoever collects uiEvent opens the connection. Connection callbacks come back through
 * messageReceived as type/data strings. A small state machine drives the retries: connectionState
 * is combined with online status, and reinitializeAttempt picks a delay from retryDelays.
 * onPageFinished must run first, because it starts that observer and stores the session's employee
 * and company ids, which every notification is checked against.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.parseMixedUTCToMillis
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chat.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.ChatNotificationUseCase
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models.ChatNotificationMessage
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models.MessageChatRead
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models.MessageChatRemoved
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models.MessageRecentChatMessageUpdated
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models.MessageUnreadChat
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.models.MessageUnreadChatMessageCountUpdated
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.TypeToken
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.lang.reflect.ParameterizedType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.serializer

/**
 * Holds connection state and session ids only for its own lifetime; all coroutines run in
 * viewModelScope.
 */
internal class LiveUpdatesListenerViewModel(
    private val getSignalRDataUseCase: GetSignalRDataUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val chatNotificationUseCase: ChatNotificationUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val chatRepository: ChatRepository,
) : ViewModel(),
    UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    /**
     * Keeps a second combine collector from running; two collectors would each increment
     * reinitializeAttempt and start duplicate attempts.
     */
    private var observeJob: Job? = null
    private val connectionState = MutableStateFlow(SignalRState.Initialized)
    /**
     * Starts at -1 so the first attempt lands on index 0. Trace: 0 → 0 ms, then 1 → 2 s, 2 → 30 s,
     * 3 → 60 s, and at 4 no further attempt is made. Connected resets it to 0, so after a drop the
     * first retry waits 2 s.
     */
    private var reinitializeAttempt = -1
    private val retryDelays =
        listOf(
            0L, // 0
            2_000L, // 2 sec
            30_000L, // 30 sec
            60_000L, // 1 min
        )
    /**
     * Null until a logged-in session emits; notifications are matched against these values.
     */
    private var employeeId: String? = null
    private var companyId: String? = null

    fun onPageFinished() {
        Logger.info("LiveUpdatesListenerViewModel onPageFinished", LogCategory.SignalR)

        // A job that has completed or been cancelled is replaced; a running one is left as is.
        if (observeJob?.isActive != true) {
            observeJob = observeConnectionChange()
        }

        val flow = getUserSessionUseCase.getUserSessionFlow().filterNotNull()

        flow
            .filter {
                it.isUserLoggedIn
            }.onEach { userSession ->
                employeeId = userSession.employeeId
                companyId = userSession.companyCode
                // Moves the state to PendingInitialize so the observer starts an attempt once
                // online. StateFlow ignores assigning an equal value, so this does nothing if the
                // state is already pending.
                connectionState.value = SignalRState.PendingInitialize
            }.launchIn(viewModelScope)
    }

    /**
     * Type is either one of three connection lifecycle names or a NotificationType name; data
     * holds the connection id, an error text or a JSON notification envelope.
     */
    fun messageReceived(
        type: String,
        data: String,
    ) {
        Logger.debug("LiveUpdatesListenerViewModel received message: $type - $data", LogCategory.SignalR)
        when (type) {
            "Connected" -> {
                Logger.info("LiveUpdatesListenerViewModel Connected to SignalR $data", LogCategory.SignalR)
                connectionState.value = SignalRState.Connected
                // The connection id from the Connected callback is handed to the repository.
                chatRepository.setConnectionId(data)
            }
            "ConnectionClosed" -> {
                Logger.info("LiveUpdatesListenerViewModel Connection to SignalR closed", LogCategory.SignalR)
                // A close is only treated as a drop after a successful connect; while an attempt
                // is in flight (Initialized) it does not queue another retry.
                if (connectionState.value == SignalRState.Connected) {
                    connectionState.value = SignalRState.PendingInitialize
                }
            }
            "ConnectionError" -> {
                Logger.info("LiveUpdatesListenerViewModel failed to connect to SignalR $data", LogCategory.SignalR)
                // Any error, including one during an attempt, returns the state to pending, so the
                // next delay from retryDelays is used.
                connectionState.value = SignalRState.PendingInitialize
            }

            else -> {
                // Types that match no NotificationType constant are silently ignored.
                val notificationType = NotificationType.from(type) ?: return

                // An envelope that fails to parse is logged by fromJsonFormatted and dropped.
                val json = data.fromJsonFormatted<ChatNotificationMessage>() ?: return

                // Only notifications whose company and employee ids both equal the stored session
                // ids are handled.
                if (json.companyId != companyId ||
                    json.employeeId != employeeId
                ) {
                    return
                }

                when (notificationType) {
                    NotificationType.AddedToChat -> {
                        // The payload is passed on as the raw JSON string, unlike the other
                        // branches.
                        chatNotificationUseCase.addedToChat(json.payload)
                    }
                    NotificationType.ChatRead -> {
                        json.payload.fromJsonFormatted<MessageChatRead>()?.let {
                            chatNotificationUseCase.markedAsRead(it.chatId)
                        }
                    }
                    NotificationType.UnreadChat -> {
                        json.payload.fromJsonFormatted<MessageUnreadChat>()?.let {
                            // This branch runs in a coroutine launched from the view model instead
                            // of inline.
                            launch {
                                chatNotificationUseCase.newChatInList(it.chatId)
                            }
                        }
                    }
                    NotificationType.RecentChatMessageUpdated -> {
                        json.payload.fromJsonFormatted<MessageRecentChatMessageUpdated>()?.let {
                            chatNotificationUseCase.recentChatMessageUpdated(
                                chatId = it.chatId,
                                recentMessage = it.recentMessage,
                            )
                        }
                    }
                    NotificationType.UnreadChatMessageCountUpdated -> {
                        json.payload.fromJsonFormatted<MessageUnreadChatMessageCountUpdated>()?.let {
                            chatNotificationUseCase.unreadChatMessageCountUpdated(
                                chatId = it.chatId,
                                earliestMessageDate = it.earliestMessageDate?.parseMixedUTCToMillis(),
                                earliestMessageId = it.earliestMessageId,
                                revision = it.revision,
                                unreadCount = it.unreadCount,
                            )
                        }
                    }
                    NotificationType.ChatRemoved -> {
                        json.payload.fromJsonFormatted<MessageChatRemoved>()?.let {
                            chatNotificationUseCase.chatRemovedFromList(it.chatId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Waits the given delay, then fetches the URL, token and key. On failure it only logs, and the
     * state stays Initialized, so no further attempt is scheduled from this path.
     */
    private fun initializeSignalR(initializeDelay: Long) {
        launch {
            delay(initializeDelay)

            getSignalRDataUseCase
                .invoke()
                .onSuccess { data ->
                    _uiEvent.send(
                        uiEvent =
                            UiEvent.Initialize(
                                signalRBaseUrl = data.signalRBaseUrl,
                                gatewayToken = data.gatewayToken,
                                encryptedGatewayKey = data.encryptedGatewayKey,
                            ),
                    )
                }.onFailure { error ->
                    Logger.logThrowable(
                        throwable = error,
                        category = LogCategory.SignalR,
                        attributes =
                            listOf(LogAttribute.ApiCall(mapOf("message" to "Failed to get signalR data"))),
                    )
                }
        }
    }

    /**
     * Re-evaluates whenever online status or state changes. Writes to connectionState inside the
     * lambda re-trigger combine, which chains Initialized/offline → PendingInitialize → retry.
     */
    private fun observeConnectionChange() =
        combine(isOnlineUseCase.invoke(), connectionState) { isOnline, state ->
            when (state) {
                SignalRState.Initialized -> {
                    // Going offline while an attempt is marked Initialized marks it pending again,
                    // so coming back online starts a new attempt.
                    if (!isOnline) {
                        connectionState.value = SignalRState.PendingInitialize
                    }
                }

                SignalRState.Connected -> {
                    // Reset to 0 rather than -1, so the 0 ms delay is used only for the very first
                    // attempt.
                    reinitializeAttempt = 0
                }

                SignalRState.PendingInitialize -> {
                    if (isOnline) {
                        reinitializeAttempt += 1
                        // Once all four delays are used up, the state stays PendingInitialize;
                        // only a Connected callback resets the counter.
                        if (reinitializeAttempt < retryDelays.size) {
                            // Set before launching, so the resulting re-emission falls into the
                            // Initialized branch and does not start a second attempt.
                            connectionState.value = SignalRState.Initialized
                            initializeSignalR(retryDelays[reinitializeAttempt])
                        }
                    }
                }
            }
        }.launchIn(viewModelScope)

    /**
     * Initialized means an attempt has been started, Connected means the connection is up, and
     * PendingInitialize means a new attempt is wanted.
     */
    enum class SignalRState {
        Initialized,
        Connected,
        PendingInitialize,
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Carries what the collector needs to open the connection.
         */
        data class Initialize(
            val signalRBaseUrl: String,
            val gatewayToken: String,
            val encryptedGatewayKey: String,
        ) : UiEvent
    }

    /**
     * Notification message types.
     */
    enum class NotificationType {
        AddedToChat,
        ChatRead,
        UnreadChat,
        RecentChatMessageUpdated,
        UnreadChatMessageCountUpdated,
        ChatRemoved,
        ;

        companion object {
            /**
             * Matches the exact, case-sensitive constant name; valueOf throws for anything else,
             * which becomes null.
             */
            fun from(value: String) =
                try {
                    valueOf(value)
                } catch (_: Exception) {
                    null
                }
        }
    }
}

// Decodes with kotlinx.serialization when the type supports it, otherwise with Moshi; logs and returns null on failure.
private inline fun <reified T> String.fromJsonFormatted(level: LogLevel = LogLevel.Error): T? =
    try {
        // The recursive check decides whether T and its nested types can use
        // kotlinx.serialization; otherwise decoding falls back to Moshi.
        if (isKotlinXSerializableRecursive(typeOf<T>())) {
            KotlinxSerializerFactory.json.decodeFromString(serializer<T>(), this)
        } else {
            // The anonymous TypeToken subclass keeps T's full generic type in its superclass, so
            // the first type argument is the reified type with its generic parameters intact.
            val type =
                (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
                    .actualTypeArguments
                    .first()
            moshiAdapter<T>(type!!).fromJson(this)
        }
    } catch (e: Exception) {
        // With the default level the exception itself is logged; any other level logs only the
        // message at that level.
        if (level == LogLevel.Error) {
            Logger.error(e, LogCategory.General)
        } else {
            Logger.log(e.message ?: "JSON parsing failed", level, LogCategory.General)
        }
        // Null covers every decoding failure, so callers cannot tell a malformed input from a type
        // mismatch.
        null
    }
