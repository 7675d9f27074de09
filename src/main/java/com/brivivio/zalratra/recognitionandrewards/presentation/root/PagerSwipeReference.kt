/*
 * Forwards each page reported by a pager swipe to the view model's onPagerSwipe.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.root

internal class PagerSwipeReference(
    private val viewModel: RecognitionAndRewardsPagerViewModel,
) : (Page) -> Unit {
    override operator fun invoke(page: Page) {
        viewModel.onPagerSwipe(page)
    }
}
