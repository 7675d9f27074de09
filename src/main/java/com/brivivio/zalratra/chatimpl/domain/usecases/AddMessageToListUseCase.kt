/*
 * Asks the repository to add a chat, by its id, to a list and returns that Result, keeping a
 * success as it is and passing any failure through mapToDomainError.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class AddMessageToListUseCase(private val chatRepository: ChatRepository) {

    suspend operator fun invoke(
        chatId: String
    ): Result<Boolean> {
        val result = chatRepository.addChatIntoList(
            chatId = chatId
        )
        // Failures are passed on as domain errors
        val error = result.exceptionOrNull() ?: return result
        // Callers see only the mapped error, not the repository's own exception.
        return Result.failure(error.mapToDomainError())
    }
}
