/*
 * Renders the source at a given list position inside a lazy list item, labelling it with a
 * one-based number, so index 0 shows as "1".
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource

private class SourcesSectionItemContent(
    private val items: List<ChatBotSource>,
    private val onSourceClick: (source: ChatBotSource) -> Unit
) {

    @Composable
    fun LazyItemScope.Content(idx: Int) {
        val item = items[idx]
        Source(
            number = (idx + 1).toString(),
            source = item,
            onSourceClick = onSourceClick
        )
    }
}
