/*
 * Deletes all chat bot sessions, resets the active session only if the deletion succeeds, and
 * returns the deletion Result as is.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository

public class DeleteAllChatBotSessionsUseCase(private val chatBotRepository: ChatBotRepository) {
    public suspend operator fun invoke(): Result<Unit> = chatBotRepository.deleteAllChatBotSessions()
        .onSuccess { chatBotRepository.resetActiveChatBotSession() }
}
