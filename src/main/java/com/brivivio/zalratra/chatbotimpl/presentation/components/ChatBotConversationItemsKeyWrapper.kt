/*
 * Turns a per-item key function into a lookup by index over the fixed items list.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

class ChatBotConversationItemsKeyWrapper(private val key: (Any) -> Any, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
