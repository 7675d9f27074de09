/*
 * Fetches recommended questions for the current user's employee id and returns them as
 * autocomplete suggestions. Instead of failing, it returns an empty list.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

internal class GetAutocompleteSuggestionsUseCase (
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val aiAssistantRepository: AiAssistantRepository
) {
    suspend operator fun invoke(): List<String> {
        val userSession = getUserSessionUseCase.invoke()
            ?: run {
                // Without a session there is no employee id, so a warning is logged and the method
                // returns early.
                val exception = UserSessionNotFoundException()
                Logger.warning(
                    "Failed to get autocomplete suggestions: GetAutocompleteSuggestionsUseCase: $exception",
                    LogCategory.AiAssistant
                )
                return emptyList()
            }

        // A failed fetch and a null question list both become an empty list, so callers cannot
        // tell them apart from having no suggestions.
        return aiAssistantRepository
                .fetchAutocompleteRecommendedQuestions(userSession.employeeId)
                .getOrNull()
                ?.recommendedQuestions.orEmpty()
    }
}
