/*
 * Renders the chat conversation from the unmodified shared preview uiState with every callback a
 * no-op, for previewing the screen.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

@Suppress("ktlint:standard:function-naming")
@Composable
internal fun ChatBotConversationPreview() {
    // onFeedback takes one argument, so its no-op lambda marks it with an underscore.
    ChatBotConversation(
        uiState = ChatBotConversationPreviewData.uiState,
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
