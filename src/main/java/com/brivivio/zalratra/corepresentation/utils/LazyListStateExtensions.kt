/*
 * Adds scrolling helpers to LazyListState for paging and for jumping to the end.
 */
package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.foundation.lazy.LazyListState

private const val DEFAULT_PAGINATION_THRESHOLD = 2

fun LazyListState.hasReachedPaginationThreshold(
    paginationThreshold: Int = DEFAULT_PAGINATION_THRESHOLD
): Boolean {
    val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: return false

    // With 20 items and the default threshold of 2, this is true once index 18 is visible. It is
    // false while nothing is laid out.
    return lastVisibleItemIndex >= layoutInfo.totalItemsCount - paginationThreshold
}

suspend fun LazyListState.animateScrollToLastItem(scrollOffset: Int = 0) {
    // An empty list gives -1, which is clamped to 0.
    val lastItem = (layoutInfo.totalItemsCount - 1).takeIf { it >= 0 } ?: 0
    this.animateScrollToItem(lastItem, scrollOffset)
}
