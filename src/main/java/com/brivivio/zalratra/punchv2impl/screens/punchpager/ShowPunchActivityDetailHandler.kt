package com.brivivio.zalratra.punchv2impl.screens.punchpager

/**
 * Handler for punch activity detail requests.
 *
 * Passes the requested activity ID to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ShowPunchActivityDetailHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : (Int) -> Unit {
    /**
     * Handles the detail request for a punch activity.
     *
     * @param activityId The ID of the activity to display details for
     */
    override fun invoke(activityId: Int) {
        // The ID is passed on unchanged with no range check, so zero or negative values reach the
        // view model as given.
        viewModel.onShowPunchActivityDetail(activityId)
    }
}
