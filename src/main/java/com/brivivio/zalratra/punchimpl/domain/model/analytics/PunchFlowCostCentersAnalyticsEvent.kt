/*
 * Builds analytics actions for the cost center picker in the punch flow, under
 * "PunchFlow.CostCenters" and "Punch". A level tap carries the level's title, and the other taps
 * and the presentation are fixed values.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem

object PunchFlowCostCentersAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("PunchFlow.CostCenters", "Punch")

    /**
     * Only the item's title is sent as CostCenterLevel, not any other field of the item, so two
     * levels with the same title give identical events.
     */
    fun createCostCenterLevelTapped(costCenterLevel: CostCenterLevelItem): AnalyticsAction {
        return createUserEvent(
            eventPath = eventPath,
            eventName = "Cost center level tapped",
            properties = mapOf("CostCenterLevel" to costCenterLevel.title)
        )
    }

    /**
     * The close, back and save taps take no properties and are built once.
     */
    val closeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Close button tapped"
    )
    val backButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Back button tapped"
    )
    val saveButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Save button tapped"
    )
    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )
}
