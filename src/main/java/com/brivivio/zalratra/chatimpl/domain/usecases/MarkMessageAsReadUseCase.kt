package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository

/**
 * Marks a chat read up to the given revision.
 */
class MarkMessageAsReadUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(chatId: String, revision: Int): Result<Boolean> =
        chatRepository.markChatAsRead(chatId, revision)
}
