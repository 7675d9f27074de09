/*
 * Renders one chat row inside an animated-visibility block and adds an inset divider after the row
 * when its index is below the size of the list. The index, list and item come from the lazy-list
 * wrapper that creates this class, and the item is the entry already fetched for that index.
 * Content is an extension on AnimatedVisibilityScope, so it can only run inside an
 * AnimatedVisibility content lambda.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.brivivio.zalratra.chatpresentation.components.ChatListItem
import com.brivivio.zalratra.chatpresentation.models.ChatItemUi
import com.brivivio.zalratra.chatpresentation.models.ChatListListeners
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.testTag

internal class ChatListAnimatedItem(
    private val index: Int,
    private val items: List<ChatItemUi>,
    private val listeners: ChatListListeners,
    private val thumbnailBaseUrl: String,
    private val item: ChatItemUi,
) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        val showDivider = index < items.lastIndex + 1
        // The tag is built from the row's position rather than the chat id, so tests locate rows
        // by index.
        val testTag = ChatTestIds.forChatItem(index)
        ChatListItem(
            thumbnailBaseUrl = thumbnailBaseUrl,
            item = item,
            listeners = listeners.itemListeners,
            modifier = Modifier.testTag(testTag),
        )

        if (showDivider) {
            Divider(
                startIndent = dimensionResource(R.dimen.dimen_17),
            )
        }
    }
}
