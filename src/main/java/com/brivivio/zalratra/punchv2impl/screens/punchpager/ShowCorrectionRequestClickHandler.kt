package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for correction request clicks.
 *
 * Passes the clicked correction request ID to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ShowCorrectionRequestClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : (Int) -> Unit {
    /**
     * Handles the detail request for a correction request.
     *
     * @param punchCorrectionRequestId The ID of the correction request to display
     */
    override fun invoke(punchCorrectionRequestId: Int) {
        // Expects a correction request ID; since it is an Int like the record and activity IDs,
        // passing the wrong kind still compiles.
        viewModel.onShowCorrectionRequestClick(punchCorrectionRequestId)
    }
}
