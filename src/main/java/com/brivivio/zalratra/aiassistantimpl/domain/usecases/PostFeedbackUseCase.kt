package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedbackReaction

class PostFeedbackUseCase(
    private val aiAssistantRepository: AiAssistantRepository,
) {
    suspend operator fun invoke(
        aiAssistantSession: String?,
        messageId: String,
        feedbackReaction: AiAssistantFeedbackReaction,
        additionalText: String?,
        chips: List<String>?
    ): Result<AiAssistantFeedback> {
        // A null or blank session id fails before the repository is called; the other arguments
        // reach the repository unchecked, the text and chips even when null.
        if (aiAssistantSession.isNullOrBlank()) {
            return Result.failure(IllegalArgumentException("AiAssistantSession is null or empty"))
        }

        return aiAssistantRepository.postFeedback(
            aiAssistantSession,
            messageId,
            feedbackReaction,
            additionalText,
            chips
        )
    }
}
