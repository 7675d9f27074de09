/*
 * Forwards chat notification events straight to the repository, one method per event: being added
 * to a chat, a read mark, unread-count and recent-message updates, and a chat entering or leaving
 * the list. It keeps no state and checks nothing, so the repository handles the order and meaning
 * of these events.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository

class ChatNotificationUseCase(
    val chatRepository: ChatRepository
) {

    fun addedToChat(data: String) {
        chatRepository.addedToChat(data)
    }

    fun markedAsRead(chatId: String) {
        chatRepository.markedAsRead(chatId)
    }

    fun unreadChatMessageCountUpdated(
        chatId: String,
        earliestMessageDate: Long?,
        earliestMessageId: String?,
        revision: Int,
        unreadCount: Int
    ) {
        chatRepository.unreadChatMessageCountUpdated(
            chatId,
            earliestMessageDate,
            earliestMessageId,
            revision,
            unreadCount
        )
    }

    fun recentChatMessageUpdated(chatId: String, recentMessage: String) {
        chatRepository.recentChatMessageUpdated(chatId, recentMessage)
    }

    /**
     * This is the only suspending forwarder, and the only one that takes a nullable chat id, which
     * it passes on unchanged.
     */
    suspend fun newChatInList(chatId: String?) {
        chatRepository.newChatInList(chatId)
    }

    fun chatRemovedFromList(chatId: String) {
        chatRepository.chatRemovedFromList(chatId)
    }
}
