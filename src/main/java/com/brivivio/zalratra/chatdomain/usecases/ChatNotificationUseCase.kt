/*
 * Forwards chat notification events, such as being added to a chat, read marks, unread counts and
 * list changes, unchanged to ChatRepository.
 */
package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatdata.remote.repository.ChatRepository

class ChatNotificationUseCase(val chatRepository: ChatRepository) {
    fun addedToChat(data : String) = chatRepository.addedToChat(data)

    fun markedAsRead(chatId : String) = chatRepository.markedAsRead(chatId)

    /**
     * All five values reach the repository unchanged and in this order.
     */
    fun unreadChatMessageCountUpdated(
        chatId: String,
        earliestMessageDate: Long?,
        earliestMessageId: String?,
        revision: Int,
        unreadCount: Int
    ) = chatRepository.unreadChatMessageCountUpdated(
        chatId,earliestMessageDate,earliestMessageId,revision,unreadCount
    )

    /**
     * This suspends, returns Unit instead of the repository's result, and passes a null chatId
     * through.
     */
    suspend fun newChatInList(chatId: String?) {
        chatRepository.newChatInList(chatId)
    }

   fun chatRemovedFromList(chatId: String) = chatRepository.chatRemovedFromList(chatId)

    fun recentChatMessageUpdated(chatId: String, recentMessage: String) = chatRepository.recentChatMessageUpdated(chatId,recentMessage)
}
