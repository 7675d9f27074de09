/*
 * Passes a chat bot session history search straight to the repository and returns its Result
 * unchanged, with no session check or logging of its own.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSessionHistory

/**
 * Service class to handle loading chat bot sessions history requests
 */
internal class LoadAllChatBotSessionsHistoryUseCase(
    private val chatBotRepository: ChatBotRepository,
) {

    /**
     * searchText defaults to an empty string and is forwarded without trimming or validation, so
     * any filtering is left to the repository.
     */
    suspend operator fun invoke(searchText: String = ""): Result<List<ChatBotSessionHistory>> {
        return chatBotRepository.fetchAllChatBotSessions(searchText)
    }
}
