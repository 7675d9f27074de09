/*
 * Supplies a content type for each chat list index; it looks up the item at that index, so an
 * index outside the list throws, and returns null.
 */
package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.chatpresentation.models.ChatItemUi

class ChatItemContentTypeAt(private val items: List<ChatItemUi>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
