/*
 * Three composable effects each watch a LazyListState through snapshotFlow inside a LaunchedEffect
 * keyed on that state, so passing a new state object restarts the watcher. The top and bottom
 * effects turn layout into a boolean and call their callback each time it turns true. The key
 * effect reports the first visible item's key when it changes during scrolling.
 */
package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull

@Composable
fun PctyScrolledToTopEffect(listState: LazyListState, onTopReach: () -> Unit) {
    LaunchedEffect(listState) {
        snapshotFlow {
            // item count = 0 equates to scrolledToTop = true,
            // this code prevents that from happening when list is empty
            if (listState.layoutInfo.totalItemsCount == 0) {
                false
            } else {
                // Because of distinctUntilChanged, the callback fires once on arrival and again
                // only after leaving and returning.
                listState.firstVisibleItemIndex == 0
            }
        }
            .distinctUntilChanged()
            .filter { it == true }
            .collect { _ -> onTopReach() }
    }
}

@Composable
fun PctyScrolledToBottomEffect(listState: LazyListState, onBottomReach: () -> Unit) {
    LaunchedEffect(listState) {
        snapshotFlow {
            // an empty list never counts as scrolled to the bottom
            if (listState.layoutInfo.totalItemsCount == 0) {
                false
            } else {
                val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                // With 20 items, bottom holds when the last visible index is 19; a null last item
                // never matches.
                lastVisibleItem?.index == listState.layoutInfo.totalItemsCount - 1
            }
        }
            .distinctUntilChanged()
            .filter { it == true }
            .collect { _ -> onBottomReach() }
    }
}

@Composable
fun PctyFirstVisibleItemKeyEffect(listState: LazyListState, onFirstVisibleItemChange: (Any) -> Unit) {
    LaunchedEffect(listState) {
        snapshotFlow {
            // Items are compared by key before the scroll filter, so a key reached without
            // scrolling is dropped and not reported later.
            listState.layoutInfo.visibleItemsInfo.firstOrNull()
        }
            .distinctUntilChanged { old, new -> old?.key == new?.key }
            .filter { listState.isScrollInProgress }
            .mapNotNull { it }
            .collect { firstVisibleItem -> onFirstVisibleItemChange(firstVisibleItem.key) }
    }
}
