/*
 * Maps date range and people group choices to the fixed text labels that the insights and
 * leaderboard filter events embed in their event names.
 */
@file:JvmName("InsightsAnalyticsEventKt")

package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption.PeopleGroup
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult

private const val INSIGHTS_MODULE = "R&R Insights"
private const val LEADERBOARD_SCREEN = "Leaderboard"
private const val LEADERBOARD_CARD_SCREEN = "LeaderboardCard"
private const val DATE_RANGE_FILTER_SCREEN = "DateFilter"
private const val PEOPLE_GROUP_FILTER_SCREEN = "RecognitionFilter"

internal fun DateRangePickerResult.toAnalytics(): String {
    // The when has no else branch, so adding a DateRangePickerResult value stops compilation until
    // it gets a label here.
    return when (this) {
        DateRangePickerResult.Last30Days -> "Last 30 Days"
        DateRangePickerResult.Last90Days -> "Last 90 Days"
        DateRangePickerResult.Last6Months -> "Last 6 Months"
        DateRangePickerResult.YearToDate -> "Year to Date"
        DateRangePickerResult.AllTime -> "All Time"
        DateRangePickerResult.Custom -> "Custom"
    }
}

internal fun PeopleGroup.toAnalytics(): String {
    // Self is reported as "My Recognition", not by its own name; changing any label here changes
    // the text built by the filter-applied factories on both screens.
    return when (this) {
        PeopleGroup.Self -> "My Recognition"
        PeopleGroup.DirectReports -> "My Direct Reports"
        PeopleGroup.Team -> "My Team"
        PeopleGroup.Everyone -> "Everyone"
    }
}
