package com.brivivio.zalratra.punchv2impl.screens.punchpager

import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage

/**
 * Handler for pager swipe events when the user navigates between pages.
 *
 * Delegates swipe events to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class PagerSwipeHandler internal constructor(private val viewModel: PunchPagerViewModel) :
    (PunchPagerPage) -> Unit {
    /**
     * Handles pager swipe events.
     *
     * @param page The page that is now active
     */
    override fun invoke(page: PunchPagerPage) {
        // Kept apart from TabClickHandler so the view model knows the page change came from a
        // swipe rather than a tab click.
        viewModel.onPagerSwipe(page)
    }
}
