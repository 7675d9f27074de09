/*
 * Defines the GlobalNav.Pay analytics event, with one button-tap action.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object GlobalNavPayAnalyticsEvent : AnalyticsEvent("GlobalNav.Pay") {
    val buttonTapped = createUserAction("Button tapped")
}
