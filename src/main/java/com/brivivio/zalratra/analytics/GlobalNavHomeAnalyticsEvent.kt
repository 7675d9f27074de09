/*
 * Defines the GlobalNav.Home analytics event, with one button-tap action.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object GlobalNavHomeAnalyticsEvent : AnalyticsEvent("GlobalNav.Home") {
    val buttonTapped = createUserAction("Button tapped")
}
