package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for punch record clicks.
 *
 * Passes the clicked punch record ID to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ShowPunchRecordClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : (Int) -> Unit {
    /**
     * Handles the detail request for a punch record.
     *
     * @param punchRecordId The ID of the punch record to display details for
     */
    override fun invoke(punchRecordId: Int) {
        // Takes a punch record ID, not an activity ID; both are plain Int, so swapping the two
        // handlers still compiles.
        viewModel.onShowPunchRecordClick(punchRecordId)
    }
}
