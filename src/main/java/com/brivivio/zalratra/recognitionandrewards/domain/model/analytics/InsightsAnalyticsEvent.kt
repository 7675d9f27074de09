/*
 * Defines the tap and filter events recorded on the insights screen, as one object that holds
 * fixed events plus two factories whose event text depends on the chosen filter. The factories
 * turn the chosen option into text through the toAnalytics extensions, so a new option must get a
 * label there before it can be reported.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption.PeopleGroup
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.DateRangePickerResult

internal object InsightsAnalyticsEvent : AnalyticsEvent(name = "R&R Insights") {
    val screenPresentation = createScreenPresentation()
    /**
     * Built once when the object is first used, unlike the filter-applied events below, which are
     * created anew on each call.
     */
    val dateRangeFilterButtonTapped =
        createUserEvent(AnalyticsEventPath(null, "R&R Insights"), "Select Filter by date range Filter button")
    val peopleGroupFilterButtonTapped =
        createUserEvent(AnalyticsEventPath(null, "R&R Insights"), "Select Show recognition involving… Filter button")
    /**
     * For example, Last90Days yields the text "Select Last 90 Days option and Applied".
     */
    fun dateRangeFilterApplied(dateRange: DateRangePickerResult) =
        createUserEvent(AnalyticsEventPath("DateFilter", "R&R Insights"), "Select ${dateRange.toAnalytics()} option and Applied")
    fun peopleGroupFilterApplied(peopleGroup: PeopleGroup) = createUserEvent(
        AnalyticsEventPath("RecognitionFilter", "R&R Insights"),
        "Show recognition involving filter: ${peopleGroup.toAnalytics()} tapped and Apply"
    )

    val leaderboardCardViewAllButtonTapped =
        createUserEvent(AnalyticsEventPath("R&R Insights", "LeaderboardCard"), "View all button tapped")
    val leaderboardCardGivenSelected =
        createUserEvent(AnalyticsEventPath("R&R Insights", "LeaderboardCard"), "Select Given")
    val leaderboardCardReceivedSelected =
        createUserEvent(AnalyticsEventPath("R&R Insights", "LeaderboardCard"), "Select Received")
}
