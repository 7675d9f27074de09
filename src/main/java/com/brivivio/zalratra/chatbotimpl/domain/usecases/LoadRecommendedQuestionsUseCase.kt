/*
 * Loads recommended questions for an assignment id, but only when a user session exists. A missing
 * session and a failed repository call are both logged as warnings in the AiAssistant category and
 * produce an empty list. Callers therefore receive neither a Result nor an exception for these two
 * cases.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotQuestionMetadata
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotQuestionsRecommendation
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException

/**
 * Service class to handle loading recommended questions requests
 */

internal class LoadRecommendedQuestionsUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val chatBotRepository: ChatBotRepository,
) {

    /**
     * The session is only checked for presence; the repository receives userAssignmentId as
     * employeeId, not an id taken from the session.
     */
    suspend operator fun invoke(userAssignmentId: String, metadata: ChatBotQuestionMetadata): List<ChatBotQuestionsRecommendation> {
        val userSession = getUserSessionUseCase()
        if (userSession == null) {
            Logger.warning(
                "Failed to load recommended questions: LoadChatBotRecommendedQuestionsUseCase: ${UserSessionNotFoundException()}",
                LogCategory.AiAssistant
            )
            // Returning early here means no repository request is made without a session.
            return emptyList()
        }

        // onFailure only logs the error, getOrNull then drops it, and orEmpty turns that null into
        // an empty list, so callers cannot tell a failure from a genuinely empty result.
        return chatBotRepository.fetchRecommendedQuestions(
            employeeId = userAssignmentId,
            metadata = metadata
        ).onFailure {
            Logger.warning(
                "Failed to load recommended questions: LoadChatBotRecommendedQuestionsUseCase: $it",
                LogCategory.AiAssistant
            )
        }.getOrNull().orEmpty()
    }
}
