/*
 * Animates the pager one page back from its current page.
 */
package com.brivivio.zalratra.welcomepresentation.screen

import com.google.accompanist.pager.PagerState

suspend fun scrollToPreviousPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage - 1)
}
