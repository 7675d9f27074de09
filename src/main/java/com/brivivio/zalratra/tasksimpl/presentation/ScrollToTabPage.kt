/*
 * Animates a pager to the given tab index and suspends until the animation finishes.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.foundation.pager.PagerState

suspend fun scrollToTabPage(
    pagerState: PagerState,
    index: Int
) {
    pagerState.animateScrollToPage(index)
}
