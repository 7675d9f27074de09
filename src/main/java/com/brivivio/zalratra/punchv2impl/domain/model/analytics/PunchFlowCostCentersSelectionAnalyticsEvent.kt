/*
 * Declares the events for choosing a cost center value, with "PunchFlow.CostCenters.Selection"
 * passed to the tracker base. Besides user taps, it sends business events for search: one for each
 * query and one for each failure.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterValueItem

internal object PunchFlowCostCentersSelectionAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.CostCenters.Selection") {
    fun createCostCenterTapped(costCenter: CostCenterValueItem) = createUserEvent(
        eventName = "Cost center level tapped",
        properties = mapOf(
            "Title" to costCenter.description
        )
    )

    val closeButtonTapped = createUserEvent("Close button tapped")

    val backButtonTapped = createUserEvent("Back button tapped")

    val saveButtonTapped = createUserEvent("Save button tapped")

    /**
     * The query is passed on unchanged, so an empty query is recorded too.
     */
    fun createCostCenterLevelSearched(query: String) = createBusinessEvent(
        eventName = "Cost center level searched",
        properties = mapOf("Query" to query)
    )

    /**
     * Passes the Throwable itself to createBusinessErrorEvent, which decides what details of it
     * reach the event.
     */
    fun createCostCenterLevelSearchFailed(failureReason: Throwable) = createBusinessErrorEvent(
        eventName = "Cost center level search failed",
        failureReason = failureReason
    )
}
