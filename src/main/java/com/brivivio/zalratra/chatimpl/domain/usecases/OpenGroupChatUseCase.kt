package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem

/**
 * Opens (or creates) the group chat with the given members.
 */
class OpenGroupChatUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(companyId: String?, members: List<String>): Result<ChatDirectItem> =
        chatRepository.openGroupChat(companyId, members)
}
