/*
 * Groups UI pay periods under a title and builds the localized heading from that title.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import kotlinx.collections.immutable.ImmutableList

data class GroupedPayPeriodUi(
    val title: String,
    val payPeriods: ImmutableList<PayPeriodUi>,
) {
    /**
     * Computed once when the object is built, with title passed as the format argument of the
     * string resource.
     */
    val getTitleFormatted: UiText = UiText.StringResource(
        R.string.tcm_employee_time_cards_period_title,
        title
    )
}
