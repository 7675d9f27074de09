/*
 * Defines analytics for the cost center selection screen. The close, back, save and presentation
 * actions are fixed fields, and functions build actions that attach the tapped item, a search
 * query or a search failure.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.punch.screens.model.CostCenterValueItem
import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchFlowCostCentersSelectionAnalyticsEvent : AnalyticsEvent("PunchFlow.CostCenters.Selection") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    val backButtonTapped = createUserAction("Back button tapped")

    val saveButtonTapped = createUserAction("Save button tapped")

    val screenPresentation = createScreenPresentation()

    /**
     * Records the tapped item's description under the Title key.
     */
    fun createCostCenterTapped(costCenter: CostCenterValueItem) =
        createUserAction("Cost center level tapped", mapOf("Title" to costCenter.description))

    /**
     * Logged as a business action rather than a user action, and carries the query text as typed.
     */
    fun createCostCenterLevelSearched(query: String) =
        createBusinessAction("Cost center level searched", mapOf("Query" to query))

    /**
     * Passes the Throwable itself to createBusinessError rather than a string property.
     */
    fun createCostCenterLevelSearchFailed(failureReason: Throwable) =
        createBusinessError("Cost center level search failed", failureReason)
}
