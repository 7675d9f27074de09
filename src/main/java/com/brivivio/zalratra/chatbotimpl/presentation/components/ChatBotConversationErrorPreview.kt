/*
 * Renders the chat conversation in its error state for previews, copying the shared preview
 * uiState with chatBotUiState set to Error and passing no-op callbacks.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun ChatBotConversationErrorPreview() {
    ChatBotConversation(
        uiState = ChatBotConversationPreviewData.uiState.copy(
            chatBotUiState = ChatBotViewModel.ChatBotUiState.Error
        ),
        inputFocusRequester = FocusRequester(),
        onUserInputChange = {},
        onSendClick = {},
        onSuggestionClick = {},
        onRetry = {},
        onLinkClick = {},
        onCopy = {},
        onOpenUrl = {},
        onSourceClick = {},
        onFeedback = { _ -> },
        onClose = {}
    )
}
