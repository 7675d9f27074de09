/*
 * Turns a per-item content-type function into a lookup by index over the fixed items list.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

class ChatBotConversationItemsContentTypeWrapper(private val contentType: (Any) -> Any, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
