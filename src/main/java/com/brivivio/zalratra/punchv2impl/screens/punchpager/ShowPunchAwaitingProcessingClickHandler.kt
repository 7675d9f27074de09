package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for show punch awaiting processing clicks.
 *
 * Passes the show punch awaiting processing click event to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ShowPunchAwaitingProcessingClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : () -> Unit {
    /**
     * Processes the show punch awaiting processing click action.
     */
    override fun invoke() {
        // No punch is identified here; the view model decides from its own state which awaiting
        // punch to show.
        viewModel.onShowPunchAwaitingProcessingClick()
    }
}
