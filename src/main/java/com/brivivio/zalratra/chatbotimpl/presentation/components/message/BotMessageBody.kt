/*
 * Renders a bot message body: the message text in the legacy dark text colour, then a sources
 * section when the message has sources, with source clicks passed through to onSourceClick.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.theme.spacing

private class BotMessageBody(
    private val message: ChatBotMessage,
    private val onSourceClick: (source: ChatBotSource) -> Unit,
) {

    @Composable
    fun Content() {
        Text(
            text = message.text,
            color = legacyTextDark,
        )
        // With no sources only the text shows, and the large top spacing that separates the
        // sources appears only along with them.
        if (message.sources.isNotEmpty()) {
            SourcesSection(
                sources = message.sources,
                onSourceClick = onSourceClick,
                modifier = Modifier.padding(top = spacing.space_lg)
            )
        }
    }
}
