/*
 * Represents the active session as exactly one of four states; only Error carries a cause and only
 * Success carries the loaded AiAssistantSession.
 */
package com.brivivio.zalratra.aiassistantimpl.domain

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSession

sealed class AiAssistantSessionState {
    data object Loading : AiAssistantSessionState()

    data object Unavailable : AiAssistantSessionState()

    data class Error(val error: Throwable) : AiAssistantSessionState()

    data class Success(val session: AiAssistantSession) : AiAssistantSessionState()
}
