/*
 * Enables starting a new chat only when the conversation has messages and no AI reply is pending.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage

private fun isNewChatButtonEnabled(
    messages: List<ChatBotMessage>,
    state: ChatBotViewModel.ChatBotUiState,
) = messages.isNotEmpty() && state != ChatBotViewModel.ChatBotUiState.WaitingForAiResponse
