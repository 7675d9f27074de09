package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ChatToken

/**
 * Gets a new token of the given type ("chat" or "live") for a chat. A failed request gives null,
 * which the conversation reports to the web chat as a failed refresh.
 */
class RefreshChatTokenUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(tokenType: String, chatId: String): ChatToken? =
        runCatching { chatRepository.refreshChatToken(tokenType, chatId) }.getOrNull()
}
