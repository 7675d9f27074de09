package com.brivivio.zalratra.chatimpl.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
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
 * Renders one chat row per list index; items, listeners and thumbnailBaseUrl are fixed for the
 * life of this instance.
 */
private class ChatListItemContent(
    private val items: List<ChatItemUi>,
    private val listeners: ChatListListeners,
    private val thumbnailBaseUrl: String,
) {
    @Composable
    fun LazyItemScope.Composable(index: Int) {
        // Throws for an index outside items, so the caller's item count must match this list.
        val ui = items[index]
        // Hidden items stay in the list and collapse vertically, so indices and test tags do not
        // shift.
        AnimatedVisibility(
            visible = ui.isVisible,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            val isLastItem = index >= items.lastIndex + 1
            val testTagModifier = Modifier.testTag(ChatTestIds.forChatItem(index))
            ChatListItem(
                thumbnailUrl = thumbnailBaseUrl,
                chatItem = ui,
                listeners = listeners.itemListeners,
                modifier = testTagModifier,
            )
            // The divider sits inside the animated block, so it collapses together with its row.
            if (!isLastItem) {
                Divider(startIndent = 68.dp)
            }
        }
    }
}
