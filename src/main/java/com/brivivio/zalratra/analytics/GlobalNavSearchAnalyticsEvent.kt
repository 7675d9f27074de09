/*
 * Defines the GlobalNav.Search analytics event, with one button-tap action.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object GlobalNavSearchAnalyticsEvent : AnalyticsEvent("GlobalNav.Search") {
    val buttonTapped = createUserAction("Button tapped")
}
