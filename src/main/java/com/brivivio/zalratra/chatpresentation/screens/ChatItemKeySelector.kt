/*
 * Derives a chat row's key from the item's id alone and ignores the index, so an item keeps the
 * same key at any position.
 */
package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.chatpresentation.models.ChatItemUi

internal object ChatItemKeySelector : (Int, ChatItemUi) -> Any {
    override fun invoke(index: Int, item: ChatItemUi): Any = item.id
}
