/*
 * Enables the new-chat button when messages exist and no AI reply is pending.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage

internal fun isNewChatButtonEnabled(
    messages: List<AiAssistantMessage>,
    state: AiAssistantViewModel.AiAssistantUiState,
): Boolean {
    return messages.isNotEmpty() && state != AiAssistantViewModel.AiAssistantUiState.WaitingForAiResponse
}
