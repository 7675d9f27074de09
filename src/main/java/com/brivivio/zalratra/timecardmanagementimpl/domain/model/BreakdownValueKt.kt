package com.brivivio.zalratra.timecardmanagementimpl.domain.model

import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.timecardmanagementapi.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.EmployeeListPayPeriodSummary
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Maps a pay period's regular and overtime values to a list of [BreakdownValue]
 */
fun TotalsSummary.toBreakdownValues(): ImmutableList<BreakdownValue> {
    // Both overtime tiers show as a single overtime row. For example, 3.5 + 1 gives 4.5; a missing
    // value counts as zero.
    val overtime = (this.overtime ?: 0.0) + (this.overtime2 ?: 0.0)
    return createBreakdownValues(regular ?: 0.0, overtime)
}

/**
 * See [TotalsSummary.toBreakdownValues]
 */
fun EmployeeListPayPeriodSummary.toBreakdownValues(): ImmutableList<BreakdownValue> {
    val overtime = this.overtime + this.overtime2
    return createBreakdownValues(regular, overtime)
}

/**
 * Both summary types share this, so their breakdowns always match.
 */
private fun createBreakdownValues(
    regular: Double,
    overtime: Double
): ImmutableList<BreakdownValue> {
    // The pattern groups the integer part, keeps at least one integer digit and allows at most two
    // decimals.
    val formatter = DecimalFormat(",##0.##")

    // The order is fixed: regular first, then combined overtime.
    return persistentListOf(
        BreakdownValue(
            UiText.StringResource(R.string.tcm_breakdown_title_hours_regular),
            formatter.formatHoursWithSymbol(regular)
        ),
        BreakdownValue(
            UiText.StringResource(R.string.tcm_breakdown_title_hours_overtime),
            formatter.formatHoursWithSymbol(overtime)
        )
    )
}
