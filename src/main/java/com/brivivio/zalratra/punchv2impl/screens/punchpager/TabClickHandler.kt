package com.brivivio.zalratra.punchv2impl.screens.punchpager

import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage

/**
 * Handler for tab selection clicks.
 *
 * Delegates tab selection to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class TabClickHandler internal constructor(private val viewModel: PunchPagerViewModel) :
    (PunchPagerPage) -> Unit {
    /**
     * Handles tab selection.
     *
     * @param page The selected punch pager page
     */
    override fun invoke(page: PunchPagerPage) {
        // Tab clicks and swipes reach the view model through separate methods, so it can tell them
        // apart for the same page.
        viewModel.onTabClick(page)
    }
}
