/*
 * Passes the optional search text to the repository and returns its session-history list wrapped
 * in a Result. The default empty text is forwarded unchanged.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSessionHistory

class LoadAllAiAssistantSessionsHistoryUseCase(
    private val aiAssistantRepository: AiAssistantRepository
) {
    suspend operator fun invoke(searchText: String = ""): Result<List<AiAssistantSessionHistory>> = aiAssistantRepository.fetchAllAiAssistantSessions(searchText)
}
