package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository

/**
 * Marks a chat unread from the given message on: since is that message's time and sum the number
 * of messages counted unread.
 */
class MarkMessageAsUnreadUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(chatId: String, messageId: String, since: Long, sum: Int): Result<Unit> =
        chatRepository.markChatAsUnread(chatId, messageId, since, sum)
}
