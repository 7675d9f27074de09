/*
 * Supplies the identifiers UI tests use to find retirement screen elements, either by a dotted tag
 * string through NativeTestId.Tag or by shown text through NativeTestId.Text. Text ids come from a
 * retirement string resource, a core presentation resource through the CoreR alias, or a literal.
 * Functions build the ids that depend on a year or a list position.
 */
package com.brivivio.zalratra.retirementimpl

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.retirement.R
import com.brivivio.zalratra.corepresentation.R as CoreR

object RetirementTestIds {
    val retirementHomeScrollableContainer =
        NativeTestId.Tag("retirement.home.scrollable_container")

    val retirementHomeViewAllDepositsButton =
        NativeTestId.Tag("retirement.home.view_all.button")

    val retirementHomeHeaderIcon =
        NativeTestId.Tag("retirement.home.header.icon")

    val retirementHomeContributionsButton =
        NativeTestId.Tag("retirement.home.contributions.button")

    val retirementHomeFilterChip =
        NativeTestId.Tag("retirement.home.filter.chip")

    val retirementHomeRetirementPlansInfoIcon =
        NativeTestId.Tag("retirement.home.retirement_plans.icon")

    val retirementPlansInfoContentText =
        NativeTestId.Text(R.string.retirement_home_contribution_bottom_sheet_content)

    val yearFilterApplyButton =
        NativeTestId.Text(CoreR.string.components_filter_apply)

    /**
     * The year is matched as its plain decimal text, so 2023 becomes "2023".
     */
    fun yearFilterPreviousYear(previousYear: Int) =
        NativeTestId.Text(previousYear.toString())

    val retirementContributionDetailTitleText =
        NativeTestId.Text("Check Date ", true)

    val retirementContributionHistoryYearToDateTitleText =
        NativeTestId.Text(R.string.retirement_contribution_history_title_year_to_date)

    /**
     * Shares its name with the property above: a call with a year picks this function, and a bare
     * reference picks the property.
     */
    fun retirementContributionHistoryYearToDateTitleText(previousYear: Int) =
        NativeTestId.Text(
            R.string.retirement_contribution_history_title_previous_years,
            false,
            false,
            previousYear,
        )

    /**
     * The index is appended to the tag, so index 0 gives "retirement.contribution_history.item.0".
     */
    fun retirementContributionHistoryItem(index: Int) =
        NativeTestId.Tag("retirement.contribution_history.item.$index")
}
