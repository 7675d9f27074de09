/*
 * Bundles the chat list's callbacks: screen-level refresh and new-conversation actions, plus
 * per-row click, swipe and dismiss-reset handlers grouped in ItemListeners.
 */
package com.brivivio.zalratra.chatimpl.presentation.models

class ChatListListeners(
    val itemListeners: ItemListeners,
    val onPullToRefresh: () -> Unit,
    val onAddNewConversationButtonClick: () -> Unit
) {
    class ItemListeners(
        val onItemClick: (ChatItemUi) -> Unit,
        val onItemSwipe: (ChatItemUi) -> Unit,
        val onItemDismissStateReset: (String) -> Unit
    )
}
