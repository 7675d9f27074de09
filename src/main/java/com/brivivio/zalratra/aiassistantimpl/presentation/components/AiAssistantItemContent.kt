/*
 * Chooses how one chat entry is drawn from its index in a message list. User messages get a row
 * with the user's avatar, bot messages get a context menu wrapped around an actions view, and any
 * other message becomes a feedback prompt. The class holds the list, the UI state and the
 * callbacks, and invoke takes a LazyItemScope and an index, which fits a lazy list's per-item
 * content.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.FeedbackMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.UserMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.corepresentation.components.PctyContextMenu

private class AiAssistantItemContent(
    private val items: List<AiAssistantMessage>,
    private val uiState: AiAssistantViewModel.UiState,
    private val onShareAdditionalFeedbackClick: (AiAssistantMessage) -> Unit,
    private val onCopyToClipboardClick: (String) -> Unit,
    private val context: Context,
    private val onFeedbackThumbsUpClick: (AiAssistantMessage) -> Unit,
    private val onFeedbackThumbsDownClick: (AiAssistantMessage) -> Unit,
    private val onLastItemChange: (Int, Int) -> Unit,
    private val onSourceClick: (AiAssistantSource) -> Unit,
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within items; an index outside that range makes the list lookup throw
        // IndexOutOfBoundsException.
        val message = items[index]
        // The branches are checked in order, so a message for which both isUserMessage and
        // isBotMessage return true is drawn as a user message.
        when {
            message.isUserMessage() -> UserMessage(
                message,
                uiState.userAvatarData,
            )

            // The menu content receives context plus the copy and thumbs callbacks, while the
            // anchor also receives uiState, onLastItemChange and onSourceClick.
            message.isBotMessage() -> PctyContextMenu(
                menuContent = BotMessageMenuContent(
                    message,
                    onCopyToClipboardClick,
                    context,
                    onFeedbackThumbsUpClick,
                    onFeedbackThumbsDownClick
                ),
                anchorContent = BotMessageActionsContent(
                    message,
                    uiState,
                    onLastItemChange,
                    onFeedbackThumbsUpClick,
                    onFeedbackThumbsDownClick,
                    onCopyToClipboardClick,
                    onSourceClick,
                )
            )

            else -> {
                // Keyed on both the message and the callback, so the action object is rebuilt only
                // when either one changes and is otherwise reused across recompositions.
                val action = remember(message, onShareAdditionalFeedbackClick) {
                    ShareAdditionalFeedbackAction(
                        message,
                        onShareAdditionalFeedbackClick,
                    )
                }
                FeedbackMessage(action)
            }
        }
    }
}
