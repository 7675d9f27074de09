/*
 * Gives every source position the same null content type; an out-of-range index still throws.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource

private class SourcesSectionItemContentType(private val items: List<ChatBotSource>) : Function1<Int, Any?> {
    override fun invoke(p0: Int): Any? = items[p0]?.let { null }
}
