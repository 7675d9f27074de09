/*
 * Builds analytics actions for portal user actions and page views in two shapes. The V2 builders
 * call createAnalyticsActionV2 with a combined event name. The V1 builders construct
 * AnalyticsAction directly, with version 1 and the fixed event name "Portal". All four builders
 * tag the action with AnalyticsActionType.PortalAction.
 */
package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType

object PortalAnalyticsEvents {

    /**
     * A null category or action becomes empty in the event name, so category "Pay" with a null
     * action gives "Pay -> ". Null properties stay null, and a value of 5 is stored as "5".
     */
    fun createPortalAction(
        category: String?,
        action: String?,
        label: String?,
        value: Int?
    ): AnalyticsAction = AnalyticsAction.createAnalyticsActionV2(
        eventName = "${category.orEmpty()} -> ${action.orEmpty()}",
        actionName = "User action",
        type = AnalyticsActionType.PortalAction,
        properties = mapOf(
            "Category" to category,
            "Label" to label,
            "Value" to value?.toString(),
            "Action" to action
        )
    )

    fun createPageView(
        feature: String?,
        page: String?,
        url: String?,
        id: String?
    ): AnalyticsAction = AnalyticsAction.createAnalyticsActionV2(
        eventName = "${feature.orEmpty()} -> ${page.orEmpty()}",
        actionName = "Page view",
        type = AnalyticsActionType.PortalAction,
        properties = mapOf(
            "Url" to url,
            "Id" to id
        )
    )

    fun createV1PortalAction(
        category: String,
        action: String?,
        label: String?,
        value: Int?
    ): AnalyticsAction = AnalyticsAction(
        version = 1,
        eventName = "Portal",
        actionName = action,
        type = AnalyticsActionType.PortalAction,
        properties = mapOf(
            "Category" to category,
            "Label" to label,
            "Value" to value?.toString()
        )
    )

    /**
     * Unlike createPageView, this builder keeps feature and page as properties, because its event
     * name is fixed.
     */
    fun createV1PageView(
        feature: String?,
        page: String?,
        url: String?,
        id: String?
    ): AnalyticsAction = AnalyticsAction(
        version = 1,
        eventName = "Portal",
        actionName = "Page view",
        type = AnalyticsActionType.PortalAction,
        properties = mapOf(
            "Feature" to feature,
            "Page" to page,
            "Url" to url,
            "Id" to id
        )
    )
}
