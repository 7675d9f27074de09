/*
 * Draws one chat history row for a given index inside a lazy list item, wrapping the session's
 * title and formatted update time in a swipe-to-delete container. The class holds the session list
 * and three callbacks. Swiping hands the whole session back, while the menu button and a row click
 * pass only the session's id.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem
import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatHistoryItem
import com.brivivio.zalratra.corepresentation.components.PctySwipeToDeleteBox

internal class ChatBotHistoryItemContent(
    private val items: List<ChatBotSessionUiItem>,
    private val onChatItemSwipeToDelete: (ChatBotSessionUiItem) -> Unit,
    private val onChatMenuButtonClick: (String) -> Unit,
    private val onChatItemClick: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        val item = items[index]
        // Keyed on both the callback and the item, so the lambda is rebuilt only when one of them
        // changes and not on every recomposition.
        val onItemSwipeToDelete = remember(onChatItemSwipeToDelete, item) {
            { onChatItemSwipeToDelete(item) }
        }
        PctySwipeToDeleteBox(
            onSwipeToDelete = onItemSwipeToDelete,
            modifier = Modifier.animateItem(),
        ) {
            ChatHistoryItem(
                title = item.title,
                date = item.updatedAt.asString(),
                onMenuButtonClick = remember(onChatMenuButtonClick, item) {
                    { onChatMenuButtonClick(item.id) }
                },
                onChatHistoryItemClick = remember(onChatItemClick, item) {
                    { onChatItemClick(item.id) }
                },
            )
        }
    }
}
