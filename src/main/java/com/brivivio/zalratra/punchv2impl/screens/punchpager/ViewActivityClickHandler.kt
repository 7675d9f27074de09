package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for view activity clicks.
 *
 * Passes the view activity click event to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ViewActivityClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : () -> Unit {
    /**
     * Processes the view activity click action.
     */
    override fun invoke() {
        // Unlike the detail handlers, no ID is passed; the view model chooses what to open.
        viewModel.onViewActivityClick()
    }
}
