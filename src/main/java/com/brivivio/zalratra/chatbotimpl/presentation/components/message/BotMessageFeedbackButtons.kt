/*
 * Draws thumbs-up and thumbs-down buttons in a row for one bot message, each sending the message
 * id to its own callback.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage

private class BotMessageFeedbackButtons(
    private val message: ChatBotMessage,
    private val feedbackButtonsEnabled: Boolean,
    private val onFeedbackThumbsUpClick: (messageId: String) -> Unit,
    private val onFeedbackThumbsDownClick: (messageId: String) -> Unit,
) {

    @Composable
    fun RowScope.Content() {
        // Selected only when feedback exists and its reaction is a thumbs up; null feedback or a
        // null reaction leaves it unselected.
        val isThumbsUp = message.feedback?.reaction?.isThumbsUp() == true
        ThumbsUpButton(
            selected = isThumbsUp,
            enabled = feedbackButtonsEnabled,
            onClick = { onFeedbackThumbsUpClick(message.id) }
        )
        // Same rule for thumbs down; feedbackButtonsEnabled enables or disables both buttons
        // together.
        val isThumbsDown = message.feedback?.reaction?.isThumbsDown() == true
        ThumbsDownButton(
            selected = isThumbsDown,
            enabled = feedbackButtonsEnabled,
            onClick = { onFeedbackThumbsDownClick(message.id) }
        )
    }
}
