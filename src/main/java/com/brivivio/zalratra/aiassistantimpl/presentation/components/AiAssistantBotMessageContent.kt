/*
 * Renders one bot message inside a context-menu content scope by passing the message and its
 * callbacks to BotMessage. Feedback buttons appear only when no feedback submit is in progress and
 * the message's feedback has no chips and no non-blank text. Long press opens the menu only when
 * getContextMenuItems yields entries. Size changes go to a remembered
 * AiAssistantLastItemSizeChanged.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.corepresentation.components.ContextMenuContentScope

internal class AiAssistantBotMessageContent(
    private val message: AiAssistantMessage,
    private val uiState: AiAssistantViewModel.UiState,
    private val onLastItemChange: (messageId: String, height: Int) -> Unit,
    private val onFeedbackThumbsUpClick: (String) -> Unit,
    private val onFeedbackThumbsDownClick: (String) -> Unit,
    private val onCopyToClipboardClick: (String) -> Unit,
    private val onSourceClick: (AiAssistantSource) -> Unit,
) : @Composable ContextMenuContentScope.() -> Unit {
    @Composable
    override fun invoke(scope: ContextMenuContentScope) {
        BotMessage(
            message = message,
            isFeedbackActionsVisible = !uiState.isFeedbackSubmitInProgress &&
                    message.feedback?.chips.isNullOrEmpty() &&
                    message.feedback?.additionalText.isNullOrBlank(),
            onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
            onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
            onCopyToClipboardClick = onCopyToClipboardClick,
            onSourceClick = onSourceClick,
            onMessageLongClick = scope.expand.takeIf { getContextMenuItems(message).isNotEmpty() },
            modifier = Modifier.onSizeChanged(
                remember(message, uiState, onLastItemChange) {
                    AiAssistantLastItemSizeChanged(
                        message,
                        uiState,
                        onLastItemChange
                    )
                }
            )
        )
    }
}
