package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem

/**
 * Opens (or creates) the direct chat with one employee of a company.
 */
class OpenDirectChatUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(companyId: String, employeeId: String): Result<ChatDirectItem> =
        chatRepository.openDirectChat(companyId, employeeId)
}
