/*
 * Renders one row of a lazy chat history list by index, wrapping a ChatHistoryItem in a
 * swipe-to-delete box. Delete hands over the whole session item, while menu and row clicks hand
 * over only its id.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.aiassistantimpl.presentation.components.AiAssistantSessionUiItem
import com.brivivio.zalratra.aiassistantimpl.presentation.components.ChatHistoryItem
import com.brivivio.zalratra.corepresentation.components.PctySwipeToDeleteBox

// Renders one chat history row, wrapped in a swipe-to-delete box.
internal class ContentItemsDefault4(
    private val items: List<Any>,
    private val onChatItemSwipeToDelete: (AiAssistantSessionUiItem) -> Unit,
    private val onChatMenuButtonClick: (String) -> Unit,
    private val onChatItemClick: (String) -> Unit,
) : (@Composable LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An unchecked cast: any other element type at this index throws ClassCastException, so
        // items must hold only session items.
        val item = items[index] as AiAssistantSessionUiItem
        // animateItem needs LazyItemScope as its receiver, hence with(scope), so the row animates
        // when it is removed or moved.
        PctySwipeToDeleteBox(
            modifier = with(scope) { Modifier.animateItem() },
            onDelete = { onChatItemSwipeToDelete(item) },
        ) {
            ChatHistoryItem(
                title = item.title,
                subtitle = item.updatedAt.asString(),
                menuOptions = { onChatMenuButtonClick(item.id) },
                onItemClick = { onChatItemClick(item.id) },
            )
        }
    }
}
