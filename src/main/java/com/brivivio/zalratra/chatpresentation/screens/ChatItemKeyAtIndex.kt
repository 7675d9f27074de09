/*
 * Turns a key function that takes an index and an item into an index-only lookup by fetching the
 * item at that index and passing both to it.
 */
package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.chatpresentation.models.ChatItemUi

class ChatItemKeyAtIndex(
    private val key: (Int, ChatItemUi) -> Any,
    private val items: List<ChatItemUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
