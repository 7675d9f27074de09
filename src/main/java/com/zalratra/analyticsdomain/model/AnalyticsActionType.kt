/*
 * Fixed set of analytics action categories, each carrying a readable key string.
 */
package com.zalratra.analyticsdomain.model

enum class AnalyticsActionType(val key: String) {
    UserAction("User action"),
    BusinessAction("Business action"),
    PortalAction("Portal action"),
    BusinessError("Business error"),
    ScreenPresentation("Screen presentation")
}
