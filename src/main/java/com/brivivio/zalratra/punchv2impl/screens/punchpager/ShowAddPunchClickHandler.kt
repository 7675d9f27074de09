package com.brivivio.zalratra.punchv2impl.screens.punchpager

import kotlinx.datetime.LocalDate

/**
 * Handler for add punch clicks.
 *
 * Passes the date for which a punch should be added to the view model.
 *
 * @property viewModel The view model of the punch pager
 */
internal class ShowAddPunchClickHandler internal constructor(
    private val viewModel: PunchPagerViewModel
) : (LocalDate) -> Unit {
    /**
     * Handles the request to add a punch for a specific date.
     *
     * @param date The date for which to add a punch record
     */
    override fun invoke(date: LocalDate) {
        // Only a calendar date is passed, with no time of day or time zone; anything finer is left
        // to the view model.
        viewModel.onShowAddPunchClick(date)
    }
}
