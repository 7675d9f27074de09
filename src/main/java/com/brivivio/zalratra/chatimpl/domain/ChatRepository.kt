package com.brivivio.zalratra.chatimpl.domain

import com.brivivio.zalratra.chat.domain.SignalRData
import com.brivivio.zalratra.chatimpl.domain.models.ApiCallResult
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem
import com.brivivio.zalratra.chatimpl.domain.models.ChatList
import com.brivivio.zalratra.chatimpl.domain.models.ChatListState
import com.brivivio.zalratra.chatimpl.domain.models.ChatToken
import com.brivivio.zalratra.chatdomain.models.ChatUnreadCount
import com.brivivio.zalratra.chatimpl.domain.models.FileApiResult
import kotlinx.coroutines.flow.Flow

/**
 * Single entry point for the chat list, unread counts, tokens, proxied web view and file requests,
 * and server signal handlers.
 */
interface ChatRepository {
    val chatListState: Flow<ChatListState>
    val cachedChatList: Flow<ChatList?>
    val unreadMessagesCount: Flow<Int>

    suspend fun getSignalRData(): Result<SignalRData>
    fun setConnectionId(connectionId: String)

    suspend fun refreshUnreadMessagesCount()
    /**
     * Counterpart of stopObservingChatUnreadCount. withInitialDelay defaults to false when
     * omitted.
     */
    fun startObservingChatUnreadCount(withInitialDelay: Boolean = false)
    fun stopObservingChatUnreadCount()
    fun getChatUnreadCount(chatId: String): Flow<ChatUnreadCount>

    /**
     * The request arrives as a raw string. The result's status is checked as HTTP-style, with 2xx
     * meaning success.
     */
    suspend fun handleWebViewRequest(request: String): ApiCallResult
    suspend fun handleFileApiRequest(request: String): FileApiResult

    suspend fun refreshChatToken(tokenType: String, chatId: String): ChatToken

    /**
     * A successful result may still hold null, so callers must handle both failure and an absent
     * item.
     */
    suspend fun fetchChatDetail(chatId: String): Result<ChatDirectItem?>
    suspend fun newChatInList(chatId: String?)
    /**
     * Add and delete report their outcome as Result<Boolean>, so a success can still carry false.
     */
    suspend fun addChatIntoList(chatId: String): Result<Boolean>
    suspend fun deleteChatFromList(chatId: String): Result<Boolean>
    /**
     * Removes chat from list.
     */
    fun chatRemovedFromList(chatId: String)

    /**
     * Marks chat as read up to the given revision.
     */
    suspend fun markChatAsRead(chatId: String, revision: Int): Result<Boolean>
    suspend fun markChatAsUnread(chatId: String, messageId: String, since: Long, sum: Int): Result<Unit>

    suspend fun openDirectChat(companyId: String, employeeId: String): Result<ChatDirectItem>
    /**
     * companyId is nullable here, unlike openDirectChat, and members is a list of ids.
     */
    suspend fun openGroupChat(companyId: String?, members: List<String>): Result<ChatDirectItem>
    suspend fun closeChat(chatId: String): Result<Boolean>

    /**
     * Add handler - called when server signals addedToChat.
     *
     * @param data SignalR data containing the chatId (raw string from signal)
     */
    fun addedToChat(data: String)

    /**
     * Notify that recent chat message has been updated.
     *
     * @param chatId The chat containing the updated recent message
     * @param recentMessage The new recent message text
     */
    fun recentChatMessageUpdated(chatId: String, recentMessage: String)

    /**
     * Notify that unread chat message count has been updated.
     *
     * @param chatId The chat containing the updated unread count
     * @param earliestMessageDate The earliest unread message date
     * @param earliestMessageId The earliest unread message ID
     * @param revision New revision number
     * @param unreadCount New unread message count
     */
    fun unreadChatMessageCountUpdated(
        chatId: String,
        earliestMessageDate: Long?,
        earliestMessageId: String?,
        revision: Int,
        unreadCount: Int
    )

    /**
     * Notify that chat has been marked as read.
     *
     * @param chatId The chat marked as read
     */
    fun markedAsRead(chatId: String)
}
