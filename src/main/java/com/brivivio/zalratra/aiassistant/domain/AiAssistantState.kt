/*
 * Models assistant visibility: either hidden, or visible with an enabled flag.
 */
package com.brivivio.zalratra.aiassistant.domain

sealed class AiAssistantState {
    data object Hidden : AiAssistantState()

    data class Visible(
        val isEnabled: Boolean
    ) : AiAssistantState()
}
