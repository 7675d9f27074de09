/*
 * Builds a lazy-list key for a position by passing the index and the source at that index to the
 * supplied key function.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource

private class SourcesSectionItemKey(private val key: (Int, ChatBotSource) -> Any, private val items: List<ChatBotSource>) : Function1<Int, Any> {
    override fun invoke(p0: Int): Any = key(p0, items[p0])
}
