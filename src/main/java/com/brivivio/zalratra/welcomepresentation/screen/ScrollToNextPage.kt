/*
 * Animates the pager one page forward from its current page.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import com.google.accompanist.pager.PagerState

suspend fun scrollToNextPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
