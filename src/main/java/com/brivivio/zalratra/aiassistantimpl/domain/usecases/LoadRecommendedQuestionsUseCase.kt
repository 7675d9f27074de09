/*
 * Loads recommended questions for an assignment and turns every failure into an empty list. The
 * session use case runs first. Only when it returns a non-null session does the repository fetch
 * run, and its Result is unwrapped with an empty list as the default. A missing session and a
 * failed fetch each log a warning under the AiAssistant category, so neither reaches the caller as
 * an error.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionMetadata
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionsRecommendation
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

internal class LoadRecommendedQuestionsUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val aiAssistantRepository: AiAssistantRepository,
) {
    suspend operator fun invoke(
        userAssignmentId: String,
        metadata: AiAssistantQuestionMetadata,
    ): List<AiAssistantQuestionsRecommendation> {
        // Only the session's presence is checked; userAssignmentId and metadata go to the
        // repository as given.
        return getUserSessionUseCase()?.let {
            aiAssistantRepository.fetchRecommendedQuestions(userAssignmentId, metadata)
                .onFailure {
                    Logger.warning(
                        "Failed to load recommended questions: LoadAiAssistantRecommendedQuestionsUseCase: $it",
                        LogCategory.AiAssistant
                    )
                }
                .getOrDefault(emptyList())
        }
            ?: run {
                // A UserSessionNotFoundException is built here only to put its text in the log,
                // and it is never thrown.
                Logger.warning(
                    "Failed to load recommended questions: LoadAiAssistantRecommendedQuestionsUseCase: ${UserSessionNotFoundException()}",
                    LogCategory.AiAssistant
                )
                emptyList()
            }
    }
}
