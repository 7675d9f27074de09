/*
 * Removes a chat from the list through the repository, converting any failure into a domain error.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class DeleteChatFromListUseCase (
    private val chatRepository: ChatRepository
) {
    suspend operator fun invoke(chatId: String): Result<Boolean> {
        val result = chatRepository.deleteChatFromList(chatId = chatId)
        // A success is returned as is; only a failure's exception goes through mapToDomainError.
        val error = result.exceptionOrNull() ?: return result
        return Result.failure(error.mapToDomainError())
    }
}
