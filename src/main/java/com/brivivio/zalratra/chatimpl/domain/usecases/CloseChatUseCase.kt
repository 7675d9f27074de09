/*
 * Closes a chat through the repository and returns that Result, keeping a success value as it is
 * and turning any failure into a domain error with mapToDomainError.
 */
package com.brivivio.zalratra.chatimpl.domain.usecases

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

class CloseChatUseCase(
    private val chatRepository: ChatRepository
) {

    suspend operator fun invoke(chatId: String): Result<Boolean> {
        val result = chatRepository.closeChat(
            chatId = chatId
        )
        // Failures are passed on as domain errors
        val error = result.exceptionOrNull() ?: return result
        return Result.failure(error.mapToDomainError())
    }
}
