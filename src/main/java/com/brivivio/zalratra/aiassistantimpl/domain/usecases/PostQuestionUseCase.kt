package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionMetadata
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError

internal class PostQuestionUseCase(
    private val aiAssistantRepository: AiAssistantRepository,
) {
    suspend operator fun invoke(
        question: String,
        aiAssistantSession: String?,
        metadata: AiAssistantQuestionMetadata,
    ): Result<List<AiAssistantMessage>> {
        // A null or blank session id fails without calling the repository; the question is not
        // checked here.
        if (aiAssistantSession.isNullOrBlank()) {
            return Result.failure(IllegalArgumentException("AiAssistantSession is null or empty"))
        }

        // A successful result is returned unchanged, and the guard failure above is not run
        // through mapToDomainError.
        return aiAssistantRepository.postQuestion(
            aiAssistantSession,
            question,
            metadata
        ).let { result ->
            // Failures are passed on as domain errors
            result.exceptionOrNull()?.let { Result.failure(it.mapToDomainError()) } ?: result
        }
    }
}
