/*
 * A fixed set of employee filter choices, each a singleton carrying its own title and description
 * string resources, so every option is equal only to itself.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R

sealed class EmployeeFilterOptionUiModel(
    override val title: UiText,
    override val description: UiText,
) : FilterOptionUiModel {

    data object AllEmployees : EmployeeFilterOptionUiModel(
        title = UiText.StringResource(R.string.tcm_filter_all_reports_title),
        description = UiText.StringResource(R.string.tcm_filter_all_reports_subtitle),
    )

    data object DirectReports : EmployeeFilterOptionUiModel(
        title = UiText.StringResource(R.string.tcm_filter_direct_reports_title),
        description = UiText.StringResource(R.string.tcm_filter_direct_reports_subtitle),
    )
}
