/*
 * Streams a chat's detail from the repository, emitting one Result per repository emission. Each
 * successful payload becomes a ChatDirectItem, and each failure becomes a domain error.
 */
package com.brivivio.zalratra.chatdomain.usecases

import com.brivivio.zalratra.chatdata.remote.repository.ChatRepository
import com.brivivio.zalratra.chatdomain.models.ChatDirectItem
import com.brivivio.zalratra.chatdomain.models.mapToChatDirectItem
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchChatDetailUseCase(private val chatRepository: ChatRepository) {
    /**
     * Result.map does not catch exceptions, so an exception thrown by mapToChatDirectItem ends the
     * flow instead of becoming a failed Result.
     */
    operator fun invoke(chatId: String): Flow<Result<ChatDirectItem>> = chatRepository
        .fetchChatDetail(chatId)
        .map { result ->
            val mapped = result.map { it.mapToChatDirectItem() }
            // Failures are replaced by their domain error
            val error = mapped.exceptionOrNull()
            if (error != null) Result.failure<ChatDirectItem>(error.mapToDomainError()) else mapped
        }
}
