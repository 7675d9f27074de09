/*
 * Declares the user events for the cost center levels screen of the punch flow, with
 * "PunchFlow.CostCenters" passed to the tracker base.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem

internal object PunchFlowCostCentersAnalyticsEvent : PunchAnalyticsV2Tracker("PunchFlow.CostCenters") {
    /**
     * Reports the tapped level only by its title string, so two levels with the same title cannot
     * be told apart in the data.
     */
    fun createCostCenterLevelTapped(costCenterLevel: CostCenterLevelItem) = createUserEvent(
        eventName = "Cost center level tapped",
        properties = mapOf(
            "CostCenterLevel" to costCenterLevel.title
        )
    )

    val closeButtonTapped = createUserEvent("Close button tapped")

    val backButtonTapped = createUserEvent("Back button tapped")

    val saveButtonTapped = createUserEvent("Save button tapped")
}
