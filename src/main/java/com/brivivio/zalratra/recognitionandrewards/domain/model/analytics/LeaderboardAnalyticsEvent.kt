/*
 * Holds the leaderboard screen's events, mirroring the insights filter events but under the "R&R
 * Insights.Leaderboard" name and leaderboard-specific paths. Fixed taps are stored as values,
 * while the two filter-applied events are built on each call from the selected option via
 * toAnalytics.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption.PeopleGroup
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult

internal object LeaderboardAnalyticsEvent : AnalyticsEvent(name = "R&R Insights.Leaderboard") {
    val screenPresentation = createScreenPresentation()
    val dateRangeFilterButtonTapped =
        createUserEvent(AnalyticsEventPath("R&R Insights", "Leaderboard"), eventName = "Filter by date range Filter button tapped")
    val peopleGroupFilterButtonTapped =
        createUserEvent(AnalyticsEventPath("R&R Insights", "Leaderboard"), eventName = "Select Show recognition involving… Filter")
    fun dateRangeFilterApplied(dateRange: DateRangePickerResult) =
        createUserEvent(AnalyticsEventPath("Leaderboard.DateFilter", "R&R Insights"), "Select ${dateRange.toAnalytics()} option and Applied")
    fun peopleGroupFilterApplied(peopleGroup: PeopleGroup) = createUserEvent(
        AnalyticsEventPath("Leaderboard.RecognitionFilter", "R&R Insights"),
        "Show recognition involving filter: ${peopleGroup.toAnalytics()} tapped and Apply"
    )

    val peopleFilterButtonTapped =
        createUserEvent(AnalyticsEventPath("R&R Insights", "Leaderboard"), eventName = "People Filter button tapped")
    /**
     * Given and received taps are separate events rather than one event with a property.
     */
    val givenButtonTapped =
        createUserEvent(AnalyticsEventPath("R&R Insights", "Leaderboard"), eventName = "Given Filter button tapped")
    val receivedButtonTapped =
        createUserEvent(AnalyticsEventPath("R&R Insights", "Leaderboard"), eventName = "Received Filter button tapped")
}
