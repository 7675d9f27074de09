/*
 * Lists the action categories; each key is the readable label that the repository sends as the
 * "Type" property.
 */
package com.brivivio.zalratra.analytics.domain.model

enum class AnalyticsActionType(val key: String) {
    UserAction("User action"),
    BusinessAction("Business action"),
    PortalAction("Portal action"),
    BusinessError("Business error"),
    ScreenPresentation("Screen presentation")
}
