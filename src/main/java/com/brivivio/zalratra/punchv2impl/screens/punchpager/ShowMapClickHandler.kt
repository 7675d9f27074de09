package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for show map clicks.
 *
 * Passes the show map click event to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ShowMapClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : () -> Unit {
    /**
     * Processes the show map click action.
     */
    override fun invoke() {
        // Carries no location or ID, so any map data must come from the view model.
        viewModel.onShowMapClick()
    }
}
