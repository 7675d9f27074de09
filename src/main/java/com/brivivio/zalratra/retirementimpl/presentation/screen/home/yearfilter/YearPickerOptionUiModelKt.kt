/*
 * Turns a YearFilter into a picker option, labelled with a string resource for year-to-date and
 * with a year number derived from currentDate for the past-year filters.
 */
@file:JvmName("YearPickerOptionUiModelKt")

package com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

// Past-year options are labelled with the numeric year relative to currentDate.
internal fun YearFilter.toPickerOptionUiModel(currentDate: LocalDate): YearPickerOptionUiModel {
    // This when has no else branch, so a new YearFilter value needs a label here before the code
    // compiles.
    val title = when (this) {
        YearFilter.YearToDate -> UiText.StringResource(R.string.retirement_home_date_filter_option_year_to_date)
        // For example, a currentDate in 2024 gives the label "2023".
        YearFilter.OneYearAgo -> UiText.DynamicString(
            currentDate
                .minus(1, DateTimeUnit.YEAR)
                .year
                .toString()
        )

        // For example, a currentDate in 2024 gives the label "2022".
        YearFilter.TwoYearsAgo -> UiText.DynamicString(
            currentDate
                .minus(2, DateTimeUnit.YEAR)
                .year
                .toString()
        )
    }

    return YearPickerOptionUiModel(title = title, yearFilter = this)
}
