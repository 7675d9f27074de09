/*
 * Fetches questions related to a given question for the employee of the current session and turns
 * every failure into an empty list. The session is read first, and its employeeId is the only
 * value taken from it. With no session, the repository is not called. A failed Result from the
 * repository is logged as a warning and replaced by an empty list, which is the same outcome as
 * the missing-session case.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantQuestionsRecommendation
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

internal class LoadRelatedQuestionsUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val aiAssistantRepository: AiAssistantRepository,
) {
    suspend operator fun invoke(question: String): List<AiAssistantQuestionsRecommendation> {
        // The employee id comes from the session, not from the caller; the question is passed
        // on unchecked.
        return getUserSessionUseCase()?.let { userSession ->
            aiAssistantRepository.fetchRelatedQuestions(
                userSession.employeeId,
                question
            )
                .onFailure {
                    Logger.warning(
                        "Failed to load related questions: LoadRelatedQuestionsUseCase: $it",
                        LogCategory.AiAssistant
                    )
                }
                .getOrDefault(emptyList())
        }
            ?: run {
                // The exception only supplies text for the log and is never thrown.
                Logger.warning(
                    "Failed to load related questions: LoadRelatedQuestionsUseCase: ${UserSessionNotFoundException()}",
                    LogCategory.AiAssistant
                )
                emptyList()
            }
    }
}
