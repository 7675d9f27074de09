/*
 * A key function that ignores its item and always returns null.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

object ChatBotConversationItemsDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any) = null
}
