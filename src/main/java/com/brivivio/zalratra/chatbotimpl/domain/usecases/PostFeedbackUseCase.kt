/*
 * Checks the chat bot session id before posting feedback on a message through the repository. A
 * null or blank session gives a failed Result with IllegalArgumentException, and every other
 * argument, null or not, is forwarded unchanged.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedback
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotFeedbackReaction

internal class PostFeedbackUseCase(private val chatBotRepository: ChatBotRepository) {
    suspend operator fun invoke(
        chatBotSession: String?,
        messageId: String?,
        feedbackReaction: ChatBotFeedbackReaction?,
        additionalText: String?,
        chips: List<String>?
    ): Result<ChatBotFeedback> {
        // isNullOrBlank also smart-casts chatBotSession to a non-null String for the call below,
        // and a value made only of spaces, such as "  ", counts as blank and is rejected.
        return if (!chatBotSession.isNullOrBlank()) {
            chatBotRepository.postFeedback(
                chatBotSession = chatBotSession,
                chatBotMessageId = messageId,
                chatBotFeedbackReaction = feedbackReaction,
                chatBotFeedbackText = additionalText,
                chips = chips
            )
        } else {
            Result.failure(IllegalArgumentException("ChatbotSession is null or empty"))
        }
    }
}
