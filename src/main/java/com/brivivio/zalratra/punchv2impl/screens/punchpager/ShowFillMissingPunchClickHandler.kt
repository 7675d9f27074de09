package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for fill missing punch clicks.
 *
 * Passes the ID of the activity with a missing punch to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ShowFillMissingPunchClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : (Int) -> Unit {
    /**
     * Handles the request to fill in a missing punch record.
     *
     * @param punchActivityId The ID of the activity with missing punch data
     */
    override fun invoke(punchActivityId: Int) {
        // Expects an activity ID, as ShowPunchActivityDetailHandler does, not a punch record ID;
        // the Int type alone does not enforce this.
        viewModel.onShowFillMissingPunchClick(punchActivityId)
    }
}
