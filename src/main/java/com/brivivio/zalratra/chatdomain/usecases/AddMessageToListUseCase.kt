/*
 * Adds a chat to the list through ChatRepository and passes on each emitted result, rewrapping
 * failures as domain errors.
 */
package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatdata.remote.repository.ChatRepository
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AddMessageToListUseCase(private val chatRepository: ChatRepository) {
    operator fun invoke(chatId: String): Flow<Result<Boolean>> = chatRepository.addChatIntoList(chatId).map { result ->
        // Failures are converted into domain errors before being passed on
        result.onFailure { throwable ->
            return@map Result.failure(throwable.mapToDomainError())
        }
        // Reached only on success, because a failure returns early from the map lambda.
        result
    }
}
