/*
 * Renders one row of the chat conversation, choosing a composable from the message at the given
 * index. User messages become a UserMessage with the avatar from the UI state. Bot messages are
 * wrapped in a PctyContextMenu, and both the menu and the body get the copy and thumbs callbacks.
 * Any other message becomes a FeedbackMessage prompt. The class is itself a per-index composable
 * item lambda, and all of its state and callbacks are fixed when it is constructed.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource
import com.brivivio.zalratra.chatbotimpl.presentation.components.message.FeedbackMessage
import com.brivivio.zalratra.chatbotimpl.presentation.components.message.UserMessage
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel
import com.brivivio.zalratra.corepresentation.components.PctyContextMenu

class ChatBotConversationItemContent(
    private val items: List<ChatBotMessage>,
    private val uiState: ChatBotViewModel.UiState,
    private val onShareAdditionalFeedbackClick: (ChatBotMessage) -> Unit,
    private val onCopyToClipboardClick: (String) -> Unit,
    private val context: Context,
    private val onFeedbackThumbsUpClick: (ChatBotMessage) -> Unit,
    private val onFeedbackThumbsDownClick: (ChatBotMessage) -> Unit,
    private val onLastItemChange: (ChatBotMessage, Int) -> Unit,
    private val onSourceClick: (ChatBotSource) -> Unit
) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must fall within items, so the list that supplies the indexes must be built
        // from this same items list; an out-of-range index throws.
        val message = items[index]

        // Branches are checked in order, so a message for which both checks are true renders as a
        // user message.
        when {
            message.isUserMessage() -> UserMessage(
                message = message,
                avatar = uiState.chatBotUserAvatar
            )

            // The long-press menu gets only the copy and thumbs callbacks; source clicks and
            // last-item tracking go to the body alone.
            message.isBotMessage() -> PctyContextMenu(
                menuContent = {
                    BotMessageContextMenu(
                        message = message,
                        onCopyToClipboardClick = onCopyToClipboardClick,
                        context = context,
                        onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
                        onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
                    )
                },
            ) {
                BotMessageContent(
                    message = message,
                    uiState = uiState,
                    onLastItemChange = onLastItemChange,
                    onFeedbackThumbsUpClick = onFeedbackThumbsUpClick,
                    onFeedbackThumbsDownClick = onFeedbackThumbsDownClick,
                    onCopyToClipboardClick = onCopyToClipboardClick,
                    onSourceClick = onSourceClick
                )
            }

            else -> {
                // Keyed on the message and the callback, so the same lambda instance is passed to
                // FeedbackMessage across recompositions until either of them changes.
                val feedbackShareAction: () -> Unit = remember(message, onShareAdditionalFeedbackClick) {
                    {
                        onShareAdditionalFeedbackClick(message)
                    }
                }

                FeedbackMessage(feedbackShareAction)
            }
        }
    }
}
