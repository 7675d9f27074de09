/*
 * Fetches questions related to a given question text for the signed-in user. The employee id is
 * read from the current session. When there is no session, or the repository call fails, a warning
 * is logged in the AiAssistant category and an empty list is returned instead of an error.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.chatbotimpl.domain.ChatBotRepository
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotQuestionsRecommendation
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException

/**
 * Service class to handle loading related questions requests
 */
internal class LoadRelatedQuestionsUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val chatBotRepository: ChatBotRepository,
) {

    suspend operator fun invoke(question: String): List<ChatBotQuestionsRecommendation> {
        val userSession = getUserSessionUseCase()
        if (userSession == null) {
            Logger.warning(
                "Failed to load related questions: LoadRelatedQuestionsUseCase: ${UserSessionNotFoundException()}",
                LogCategory.AiAssistant
            )
            return emptyList()
        }

        // Unlike the recommended-questions use case, the employee id here comes from the session
        // itself; onFailure logs the error, and getOrNull().orEmpty() then reduces any failure to
        // an empty list.
        return chatBotRepository.fetchRelatedQuestions(userSession.employeeId, question).onFailure {
            Logger.warning(
                "Failed to load related questions: LoadRelatedQuestionsUseCase: $it",
                LogCategory.AiAssistant
            )
        }.getOrNull().orEmpty()
    }
}
