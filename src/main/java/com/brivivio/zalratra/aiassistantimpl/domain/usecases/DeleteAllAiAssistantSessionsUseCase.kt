/*
 * Deletes every stored assistant session through the repository, and clears the active session
 * only when that succeeds. The repository's result is returned unchanged.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistantimpl.domain.AiAssistantRepository

class DeleteAllAiAssistantSessionsUseCase (
    private val aiAssistantRepository: AiAssistantRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        val deleteAllAiAssistantSessionsResult = aiAssistantRepository.deleteAllAiAssistantSessions()
        // On failure the active session is left in place, and the caller gets the error result.
        if (deleteAllAiAssistantSessionsResult.isSuccess) {
            // also, deleting the current active session object
            aiAssistantRepository.resetActiveAiAssistantSession()
        }
        return deleteAllAiAssistantSessionsResult
    }
}
