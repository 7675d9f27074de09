package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for view errors clicks.
 *
 * Passes the view errors click event to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ViewErrorsClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : () -> Unit {
    /**
     * Processes the view errors click action.
     */
    override fun invoke() {
        // Takes no arguments, so the view model decides from its own state which errors to show.
        viewModel.onViewErrorsClick()
    }
}
