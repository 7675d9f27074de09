/*
 * Defines analytics for the cost centers screen under one event name. Fixed taps and the screen
 * presentation are held as fields, and a function builds the action for a tap on a level.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowCostCentersAnalyticsEvent : AnalyticsEvent("PunchFlow.CostCenters") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    val backButtonTapped = createUserAction("Back button tapped")

    val saveButtonTapped = createUserAction("Save button tapped")

    val screenPresentation = createScreenPresentation()

    /**
     * Builds a new action on each call, recording the tapped level's title under the
     * CostCenterLevel key.
     */
    fun createCostCenterLevelTapped(costCenterLevel: CostCenterLevelItem) =
        createUserAction("Cost center level tapped", mapOf("CostCenterLevel" to costCenterLevel.title))
}
