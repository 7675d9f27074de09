/*
 * Builds one lazy-list row. It reads the item at the given index and shows it with a vertical
 * expand or shrink animation, driven by the item's isVisible flag. The items list supplies the
 * row's own entry. The three inlined values pass unchanged to ChatListAnimatedItem, which uses the
 * inlined list for its divider check.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatpresentation.models.ChatItemUi
import com.brivivio.zalratra.chatpresentation.models.ChatListListeners

class ChatListLazyItem(
    private val items: List<ChatItemUi>,
    private val itemsInlined: List<ChatItemUi>,
    private val listenersInlined: ChatListListeners,
    private val thumbnailBaseUrlInlined: String
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val ui = items[index]
        AnimatedVisibility(
            visible = ui.isVisible,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            // with puts the animated row in scope, so its AnimatedVisibilityScope extension
            // Content runs on this AnimatedVisibility's receiver.
            with(
                ChatListAnimatedItem(
                    index = index,
                    items = itemsInlined,
                    listeners = listenersInlined,
                    thumbnailBaseUrl = thumbnailBaseUrlInlined,
                    item = ui
                )
            ) {
                Content()
            }
        }
    }
}
