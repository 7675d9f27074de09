package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.foundation.lazy.LazyListState

/**
 * Returns true while the first list item is visible and scrolled by less than [heightPx].
 */
internal class OverscrollVisibleCheck(
    private val lazyListState: LazyListState,
    private val heightPx: Float
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Returns false once the first item is off screen or scrolled at least heightPx. For
        // example, an offset of 120 with heightPx 100 gives false.
        return lazyListState.firstVisibleItemIndex == 0 &&
            lazyListState.firstVisibleItemScrollOffset < heightPx
    }
}
