/*
 * Shows a copy button whose click turns the message into a transcript using the held Context and
 * passes that text to onCopyToClipboardClick.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import android.content.Context
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage

private class BotMessageCopyButton(
    private val onCopyToClipboardClick: (text: String) -> Unit,
    private val message: ChatBotMessage,
    private val content: Context,
) {

    @Composable
    fun Content() {
        CopyButton(onClick = { onCopyToClipboardClick(message.toTranscript(content)) })
    }
}
