/*
 * Picks the row for one message from its flags, in order: user message first, then bot message,
 * and otherwise the feedback row. A bot message sits inside PctyContextMenu, which gets one menu
 * entry for each contextMenuItems entry. A press opens the menu only when there are entries,
 * because onPressOffset is null otherwise. The size and share handlers are wrapped in remember, so
 * a recomposition keeps the same handler until one of its keys changes.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.FeedbackMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.UserMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.corepresentation.components.PctyContextMenu
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

/**
 * One conversation row: a user message, a bot message with its long-press menu, or the feedback
 * row. The bot message reports its height while it is the last message in the conversation.
 */
@Composable
internal fun MessageItem(
    message: AiAssistantMessage,
    messages: List<AiAssistantMessage>,
    uiState: AiAssistantViewModel.UiState,
    onFeedbackThumbsUpClick: (String) -> Unit,
    onFeedbackThumbsDownClick: (String) -> Unit,
    context: Context,
    onCopyToClipboardClick: (String) -> Unit,
    onSourceClick: (AiAssistantSource) -> Unit,
    onShareAdditionalFeedbackClick: (AiAssistantFeedback) -> Unit,
    onLastItemChange: (String, Int) -> Unit,
) {
    // The user flag is checked first, so a message that has both flags is drawn as a user message.
    when {
        message.isUserMessage -> UserMessage(
            message,
            uiState.userAvatarData,
        )

        // Each menu entry's click handler gets the menu scope, the entry, the copy and feedback
        // callbacks, the message and the context.
        message.isBotMessage -> PctyContextMenu(
            items = {
                message.contextMenuItems.forEach { item ->
                    PctyMenuItem(
                        text = stringResource(item.buttonText),
                        onClick = AiAssistantContextMenuItemClick(
                            this,
                            item,
                            onCopyToClipboardClick,
                            message,
                            context,
                            onFeedbackThumbsUpClick,
                            onFeedbackThumbsDownClick,
                        ),
                    )
                }
            },
        ) {
            // Feedback actions are enabled only while no submit is in progress and the message
            // has no chips and no non-blank extra text.
            BotMessage(
                message = message,
                feedbackEnabled = !uiState.isFeedbackSubmitInProgress &&
                    message.feedback?.chips.isNullOrEmpty() &&
                    message.feedback?.additionalText.isNullOrBlank(),
                onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
                onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
                onCopyToClipboardClick = onCopyToClipboardClick,
                onSourceClick = onSourceClick,
                onPressOffset = expand.takeIf { message.contextMenuItems.isNotEmpty() },
                modifier = Modifier.onSizeChanged(
                    remember(message, messages, onLastItemChange) {
                        // uiState is not a key here, so the remembered handler keeps the uiState
                        // it was built with until message, messages or onLastItemChange changes. A
                        // new messages list rebuilds it.
                        AiAssistantLastItemSizeChanged(message, uiState, onLastItemChange)
                    },
                ),
            )
        }

        else -> FeedbackMessage(
            onClick = remember(message, onShareAdditionalFeedbackClick) {
                // The handler is rebuilt only when the message or the share callback changes.
                AiAssistantShareFeedbackClick(message, onShareAdditionalFeedbackClick)
            },
        )
    }
}
