/*
 * Draws one chat row inside a lazy list, animating it open or closed as the chat's visibility flag
 * changes, and puts a divider under every row except the last. The row body comes from
 * ChatListItem, which gets the thumbnail base URL, the chat, the item listeners and a test tag
 * built from the row's index.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.chatimpl.presentation.components.ChatListItem
import com.brivivio.zalratra.chatimpl.presentation.models.ChatItemUi
import com.brivivio.zalratra.chatimpl.presentation.models.ChatListListeners
import com.brivivio.zalratra.corepresentation.utils.testTag

/**
 * Renders one chat row of the list at index; chatListSize tells the last row, which has no
 * divider under it.
 */
@Composable
internal fun LazyItemScope.ChatListItemContent(
    index: Int,
    chatListSize: Int,
    chat: ChatItemUi,
    listeners: ChatListListeners,
    thumbnailBaseUrl: String,
) {
    // When chat.isVisible turns false, the row shrinks away vertically instead of vanishing at
    // once, and it expands back when the flag turns true.
    AnimatedVisibility(
        visible = chat.isVisible,
        enter = expandVertically(),
        exit = shrinkVertically(),
    ) {
        // A row counts as last once index reaches chatListSize - 1, so with 5 chats index 4 is
        // last; with a size of 0, index 0 also counts as last because 0 >= -1.
        val isLastItem = index >= chatListSize - 1
        val testTagModifier = Modifier.testTag(ChatTestIds.forChatItem(index))
        Column {
            ChatListItem(
                thumbnailUrl = thumbnailBaseUrl,
                chatItem = chat,
                listeners = listeners.itemListeners,
                modifier = testTagModifier,
            )
            if (!isLastItem) {
                Divider(startIndent = 68.dp)
            }
        }
    }
}
