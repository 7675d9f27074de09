/*
 * Suspending helper that animates the list to the index equal to its total item count.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToLatest(messagesScrollState: LazyListState) {
    messagesScrollState.animateScrollToItem(messagesScrollState.layoutInfo.totalItemsCount)
}
