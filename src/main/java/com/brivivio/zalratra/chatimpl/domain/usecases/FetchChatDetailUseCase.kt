/*
 * Fetches a chat's detail from the repository and returns its Result unchanged, with no error
 * mapping, so a null item can arrive as success.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem

class FetchChatDetailUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(chatId: String): Result<ChatDirectItem?> =
        chatRepository.fetchChatDetail(chatId)
}
