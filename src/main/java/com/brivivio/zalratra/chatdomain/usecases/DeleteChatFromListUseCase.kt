/*
 * Wraps the repository's chat-list deletion flow so that each emitted failure carries a domain
 * error instead of the raw exception. Successful results pass through unchanged.
 */
package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatdata.remote.repository.ChatRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class DeleteChatFromListUseCase(private val chatRepository: ChatRepository) {
    suspend operator fun invoke(chatId: String): Flow<Result<Boolean>> = chatRepository
        .deleteChatFromList(chatId)
        .map { result ->
            // Failures are replaced by their domain error
            val error = result.exceptionOrNull()
            // A success is returned as the same Result instance, not rebuilt.
            if (error != null) Result.failure<Boolean>(error.mapToDomainError()) else result
        }
}
