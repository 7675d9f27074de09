/*
 * Gets the SignalR connection data and the current user session, then sends an Initialize event
 * through a channel so the UI can open the live-updates connection. The UI reports each incoming
 * message back through messageReceived as a type name and a JSON string. messageReceived keeps
 * only messages whose companyId and employeeId match the values saved in onPageFinished, parses
 * the payload for each known type and passes it to ChatNotificationUseCase. Because those ids are
 * only set in onPageFinished, messages that arrive before it are compared against null.
 */
package com.brivivio.zalratra.chatpresentation.screens.notifications

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.tryParseToEpochMilliseconds
import com.brivivio.zalratra.chatapi.domain.GetSignalRDataUseCase
import com.brivivio.zalratra.chatdomain.usecases.ChatNotificationUseCase
import com.brivivio.zalratra.chatpresentation.screens.notifications.models.ChatNotificationMessage
import com.brivivio.zalratra.chatpresentation.screens.notifications.models.MessageChatRead
import com.brivivio.zalratra.chatpresentation.screens.notifications.models.MessageChatRemoved
import com.brivivio.zalratra.chatpresentation.screens.notifications.models.MessageRecentChatMessageUpdated
import com.brivivio.zalratra.chatpresentation.screens.notifications.models.MessageUnreadChat
import com.brivivio.zalratra.chatpresentation.screens.notifications.models.MessageUnreadChatMessageCountUpdated
import com.brivivio.zalratra.coredata.moshi.TypeToken
import com.brivivio.zalratra.coredata.moshi.moshiAdapter
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber
import java.lang.reflect.ParameterizedType

class LiveUpdatesListenerViewModel(
    private val getSignalRDataUseCase: GetSignalRDataUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val chatNotificationUseCase: ChatNotificationUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * A Channel created with no capacity argument is a rendezvous channel, so send suspends until
     * a collector takes the event. receiveAsFlow gives each event to one collector only.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()
    /**
     * Set from the session in onPageFinished and read by the ownership filter in messageReceived.
     */
    private var companyId: String? = null
    private var employeeId: String? = null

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
             * valueOf needs an exact, case-sensitive match with a constant name. For any other
             * string it throws, and the catch turns that into null, so messageReceived ignores
             * types it doesn't know.
             */
            fun from(value: String): NotificationType? {
                return try {
                    valueOf(value)
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun onPageFinished() {
        launch {
            // On failure no ids are stored and no event is sent. Only the exception, if there is
            // one, is logged.
            getSignalRDataUseCase.invoke().let { result ->
                if (result.isSuccess) {
                    val data = result.getOrThrow()
                    // If there is no session, companyId and employeeId stay unchanged and the UI
                    // is never told to connect.
                    getUserSessionUseCase.invoke()?.let {
                        employeeId = it.employeeId
                        companyId = it.companyCode
                        // The ids are assigned before send suspends, so they are already in place
                        // when the UI handles Initialize and starts delivering messages.
                        _uiEvent.send(
                            UiEvent.Initialize(
                                signalRBaseUrl = data.signalRBaseUrl,
                                gatewayToken = data.gatewayToken,
                                encryptedGatewayKey = data.encryptedGatewayKey,
                            ),
                        )
                    }
                } else {
                    result.exceptionOrNull()?.let {
                        Logger.logThrowable(
                            it,
                            LogCategory.Network,
                            listOf(LogAttribute.ApiCall(mapOf("message" to "Failed to get signalR data"))),
                        )
                    }
                }
            }
        }
    }

    fun messageReceived(
        type: String,
        data: String,
    ) {
        Timber.d("LiveUpdatesListenerViewModel message $type $data")
        // ConnectionError is checked before the enum lookup because it carries an error text, not
        // a notification.
        if (type == "ConnectionError") {
            Logger.error("LiveUpdatesListenerViewModel failed to connect to SignalR $data", LogCategory.Network)
            return
        }

        NotificationType.from(type)?.let { notificationType ->
            val message = data.fromJson<ChatNotificationMessage>()
            // A null here means parsing failed, and fromJson has already logged it. The message is
            // then dropped without further notice.
            if (message != null) {
                // Drops messages meant for a different company or employee.
                if (message.companyId == companyId && message.employeeId == employeeId) {
                    when (notificationType) {
                        NotificationType.AddedToChat -> {
                            // Unlike the other branches, this one passes the raw payload string
                            // without parsing it.
                            chatNotificationUseCase.addedToChat(message.payload)
                        }
                        NotificationType.ChatRead ->
                            message.payload.fromJson<MessageChatRead>()?.let {
                                chatNotificationUseCase.markedAsRead(it.chatId)
                            }
                        NotificationType.UnreadChat ->
                            message.payload.fromJson<MessageUnreadChat>()?.let {
                                // This call runs in its own coroutine, so messageReceived returns
                                // without waiting for it.
                                launch {
                                    chatNotificationUseCase.newChatInList(it.chatId)
                                }
                            }
                        NotificationType.RecentChatMessageUpdated ->
                            message.payload.fromJson<MessageRecentChatMessageUpdated>()?.let {
                                chatNotificationUseCase.recentChatMessageUpdated(
                                    it.chatId,
                                    it.recentMessage,
                                )
                            }
                        NotificationType.UnreadChatMessageCountUpdated ->
                            message.payload.fromJson<MessageUnreadChatMessageCountUpdated>()?.run {
                                chatNotificationUseCase.unreadChatMessageCountUpdated(
                                    chatId,
                                    earliestMessageDate?.tryParseToEpochMilliseconds(),
                                    earliestMessageId,
                                    revision,
                                    unreadCount,
                                )
                            }
                        NotificationType.ChatRemoved ->
                            message.payload.fromJson<MessageChatRemoved>()?.let {
                                chatNotificationUseCase.chatRemovedFromList(it.chatId)
                            }
                    }
                }
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class Initialize(
            val signalRBaseUrl: String,
            val gatewayToken: String,
            val encryptedGatewayKey: String,
        ) : UiEvent
    }
}

// Parses JSON with the Moshi adapter for the reified type; a failure is logged and yields null.
private inline fun <reified T> String.fromJson(): T? =
    try {
        // The anonymous TypeToken subclass records T as its generic superclass argument. This
        // keeps the full type, such as a parameterized one, for the Moshi adapter lookup, even
        // though T is erased at runtime.
        val type = (object : TypeToken<T>() {}.javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments
            .first()
        val result: T? = moshiAdapter(type).fromJson(this)
        result
    } catch (e: Exception) {
        // Any exception from the adapter lookup or from parsing ends up here, so callers only ever
        // see null.
        Logger.error(e, LogCategory.General)
        null
    }
