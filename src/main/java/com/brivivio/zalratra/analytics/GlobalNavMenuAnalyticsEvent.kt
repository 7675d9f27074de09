/*
 * Defines the GlobalNav.Menu analytics event, with one button-tap action.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object GlobalNavMenuAnalyticsEvent : AnalyticsEvent("GlobalNav.Menu") {
    val buttonTapped = createUserAction("Button tapped")
}
