/*
 * Builds the analytics events for the punch flow's cost center selection screen, all sharing one
 * screen and module path. The presentation, close, back and save events are fixed values, created
 * once when the object is first accessed. Taps, searches and search failures are built on each
 * call, so every one carries its own property or error.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterValueItem

object PunchFlowCostCentersSelectionAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        screen = "PunchFlow.CostCenters.Selection",
        module = "Punch",
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    val backButtonTapped = createUserEvent(eventPath, "Back button tapped")

    /**
     * Identifies the tapped item only by its description, sent under the Title key, so two items
     * with the same description are indistinguishable in analytics.
     */
    fun createCostCenterTapped(costCenter: CostCenterValueItem) = createUserEvent(
        eventPath = eventPath,
        eventName = "Cost center level tapped",
        properties = mapOf("Title" to costCenter.description),
    )

    val saveButtonTapped = createUserEvent(eventPath, "Save button tapped")

    /**
     * The query is sent exactly as passed, so an empty query still produces an event with an empty
     * Query value.
     */
    fun createCostCenterLevelSearched(query: String) = createBusinessEvent(
        eventPath = eventPath,
        eventName = "Cost center level searched",
        properties = mapOf("Query" to query),
    )

    /**
     * Hands the throwable itself to the error builder, which decides what of it is recorded.
     */
    fun createCostCenterLevelSearchFailed(failureReason: Throwable) = createBusinessErrorEvent(
        eventPath = eventPath,
        eventName = "Cost center level search failed",
        failureReason = failureReason,
    )
}
