/*
 * Defines the GlobalNav.People analytics event, with one button-tap action.
 */
package com.brivivio.zalratra.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object GlobalNavPeopleAnalyticsEvent : AnalyticsEvent("GlobalNav.People") {
    val buttonTapped = createUserAction("Button tapped")
}
