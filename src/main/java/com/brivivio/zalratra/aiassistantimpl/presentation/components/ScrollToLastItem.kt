/*
 * Animates a LazyListState toward the end of its list, using the item count from its current
 * layout info; invoke suspends, so it must run in a coroutine.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.foundation.lazy.LazyListState

private class ScrollToLastItem(
    private val messagesScrollState: LazyListState,
) {

    /**
     * Scroll to the last message.
     */
    suspend operator fun invoke() {
        val lastItemIndex = messagesScrollState.layoutInfo.totalItemsCount
        messagesScrollState.animateScrollToItem(lastItemIndex)
    }
}
