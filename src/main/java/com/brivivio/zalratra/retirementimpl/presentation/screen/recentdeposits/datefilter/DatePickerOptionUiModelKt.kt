/*
 * Maps each retirement date filter to a picker option that carries both the filter and its label
 * string.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits.datefilter

import com.brivivio.zalratra.retirementapi.domain.RetirementDateFilter
import com.brivivio.zalratra.retirementimpl.R

@Suppress("MaxLineLength")
fun RetirementDateFilter.toDatePickerOptionUiModel(): DatePickerOptionUiModel {
    // The when has no else branch, so a new RetirementDateFilter value will not compile until it
    // gets a label here; for example, Last60Days yields an option with the 60-day string.
    val labelRes = when (this) {
        RetirementDateFilter.YearToDate -> R.string.retirement_date_filter_option_year_to_date
        RetirementDateFilter.Last30Days -> R.string.retirement_date_filter_option_30_days
        RetirementDateFilter.Last60Days -> R.string.retirement_date_filter_option_60_days
        RetirementDateFilter.Last90Days -> R.string.retirement_date_filter_option_90_days
        RetirementDateFilter.Last120Days -> R.string.retirement_date_filter_option_120_days
    }
    return DatePickerOptionUiModel(
        dateFilter = this,
        labelResId = labelRes
    )
}
