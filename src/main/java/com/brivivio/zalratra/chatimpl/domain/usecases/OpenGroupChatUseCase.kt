package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectItem

/**
 * Opens (or creates) the group chat with the given employees (collaborators) of the user's company.
 */
class OpenGroupChatUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(companyCode: String?, collaborators: List<String>): Result<ChatDirectItem> =
        chatRepository.openGroupChat(companyCode, collaborators)
}
