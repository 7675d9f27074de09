package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem

/**
 * Opens (or creates) the direct chat with one employee (the recipient) of the user's company.
 */
class OpenDirectChatUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(companyCode: String, recipientId: String): Result<ChatDirectItem> =
        chatRepository.openDirectChat(companyCode, recipientId)
}
